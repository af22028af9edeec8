/*
 * Page of words as parsed from the reply. It holds the words, paging meta shared with
 * Ser_Category, and whether the user's subscription is active, with a message to show.
 */
package garvidor.companyapp.training.Base_Partion.Dictionary_voice.model;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Forum.Model.Ser_Category;

/**
 * One page of words with the user's subscription state.
 */
public class Ser_Words {
    private List<Obj_words> data;
    private Ser_Category.Meta meta;
    private boolean subscription_status;
    private String subscription_message;

    public List<Obj_words> getData() {
        return data;
    }

    public Ser_Category.Meta getMeta() {
        return meta;
    }

    public boolean isSubscription_status() {
        return subscription_status;
    }

    public String getSubscription_message() {
        return subscription_message;
    }
}
