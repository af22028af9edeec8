/*
 * Holds one message as read from the server. Only the like and dislike counts have setters, so
 * they are the only fields that can change after the object is filled.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model;

/**
 * A channel message. type: 1 text, 2 picture, 3 video, 4 voice; file is the media's path
 * relative to the file address.
 */
public class Obj_Message {
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_PICTURE = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_VOICE = 4;

    /**
     * id, type, text and file are exposed read-only; a type value outside 1 to 4 matches none of
     * the constants.
     */
    private int id;
    private int type;
    private String text;
    private String file;
    private int like_count;
    private int dislike_count;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getFile() {
        return file;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getDislike_count() {
        return dislike_count;
    }

    public void setDislike_count(int dislike_count) {
        this.dislike_count = dislike_count;
    }
}
