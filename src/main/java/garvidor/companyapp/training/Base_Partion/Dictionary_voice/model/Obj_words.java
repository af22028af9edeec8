/*
 * Data holder for one word. Fields without modifiers come from the server reply, while the
 * transient fields hold row state that Gson skips when parsing. Setters exist only for the
 * bookmark flag and that row state, so the other server fields are read-only after parsing.
 */
package garvidor.companyapp.training.Base_Partion.Dictionary_voice.model;

/**
 * A dictionary word or sentence as the server sends it, plus the row state the list keeps for it
 * (bookmark spinner, player state and times in milliseconds).
 */
public class Obj_words {
    private int id;
    private String word;
    private String word_fa;
    private String voiceLink;
    // "hh:mm:ss"
    private String voice_duration;
    private String image;
    /**
     * Bookmark flag kept as an int, like the 0 or 1 bookmark in Ser_Submit.
     */
    private int is_bookmark;

    /**
     * Shows the row's bookmark spinner while true.
     */
    private transient boolean is_loading_bookmark;
    private transient String online_pathDecrypte;
    private transient boolean loadingPlayer;
    private transient boolean showIconPause;
    /**
     * currentTime and totalTime are ints in milliseconds, unlike the longs in PlayerEvent.
     */
    private transient int currentTime;
    private transient int totalTime;

    public int getId() {
        return id;
    }

    public String getWord() {
        return word;
    }

    public String getWord_fa() {
        return word_fa;
    }

    public String getVoiceLink() {
        return voiceLink;
    }

    public String getVoice_duration() {
        return voice_duration;
    }

    public String getImage() {
        return image;
    }

    public int getIs_bookmark() {
        return is_bookmark;
    }

    public void setIs_bookmark(int is_bookmark) {
        this.is_bookmark = is_bookmark;
    }

    public boolean isIs_loading_bookmark() {
        return is_loading_bookmark;
    }

    public void setIs_loading_bookmark(boolean is_loading_bookmark) {
        this.is_loading_bookmark = is_loading_bookmark;
    }

    public String getOnline_pathDecrypte() {
        return online_pathDecrypte;
    }

    public void setOnline_pathDecrypte(String online_pathDecrypte) {
        this.online_pathDecrypte = online_pathDecrypte;
    }

    public boolean isLoadingPlayer() {
        return loadingPlayer;
    }

    public void setLoadingPlayer(boolean loadingPlayer) {
        this.loadingPlayer = loadingPlayer;
    }

    public boolean isShowIconPause() {
        return showIconPause;
    }

    public void setShowIconPause(boolean showIconPause) {
        this.showIconPause = showIconPause;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }
}
