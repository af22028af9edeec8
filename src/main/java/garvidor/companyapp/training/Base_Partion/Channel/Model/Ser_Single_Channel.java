/*
 * One reply page: messages plus paging meta. The channel screen compares the number of messages
 * with the meta's per-page count to decide whether to load more.
 */
package garvidor.companyapp.training.Base_Partion.Channel.Model;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Forum.Model.Ser_Category;
import garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Model.Obj_Message;

/**
 * One page of a channel's messages.
 */
public class Ser_Single_Channel {
    private List<Obj_Message> data;
    private Ser_Category.Meta meta;

    public List<Obj_Message> getData() {
        return data;
    }

    public Ser_Category.Meta getMeta() {
        return meta;
    }
}
