/*
 * Category as parsed from the reply: a uuid and a title, with no setters.
 */
package garvidor.companyapp.training.Base_Partion.Forum.Model;

public class Obj_Category {
    private String uuid;
    private String title;

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }
}
