/*
 * One page of categories as parsed from the reply, with paging meta and subscription state. Its
 * nested Meta is reused by the word and channel replies.
 */
package garvidor.companyapp.training.Base_Partion.Forum.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of categories with the user's subscription state.
 */
public class Ser_Category {
    private List<Obj_Category> data;
    private Meta meta;
    private boolean subscription_status;
    private String subscription_message;

    public List<Obj_Category> getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }

    public boolean isSubscription_status() {
        return subscription_status;
    }

    public String getSubscription_message() {
        return subscription_message;
    }

    /**
     * Paging of a list reply; also used by the other paged replies.
     */
    public static class Meta {
        /**
         * Maps the JSON key per_page to perPage. The channel screen compares a page's row count
         * with it to decide whether to page further.
         */
        @SerializedName("per_page")
        private int perPage;

        public int getPerPage() {
            return perPage;
        }
    }
}
