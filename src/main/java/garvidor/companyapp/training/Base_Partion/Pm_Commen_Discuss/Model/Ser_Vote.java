/*
 * Read-only holder of a vote reply; message_id tells which message the returned like and dislike
 * totals belong to.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model;

/**
 * Server reply to a vote: the message's counts after it.
 */
public class Ser_Vote {
    private int message_id;
    private int like_count;
    private int dislike_count;

    public int getMessage_id() {
        return message_id;
    }

    public int getLike_count() {
        return like_count;
    }

    public int getDislike_count() {
        return dislike_count;
    }
}
