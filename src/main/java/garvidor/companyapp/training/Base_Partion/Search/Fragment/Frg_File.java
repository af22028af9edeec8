/*
 * Search tab that sends the category file with each request; its factory stores the query as the
 * ARG_TEXT argument.
 */
package garvidor.companyapp.training.Base_Partion.Search.Fragment;

/**
 * Search tab of the file results.
 */
public class Frg_File extends Frg_SearchList {

    public static Frg_File newInstance(String text) {
        return withText(new Frg_File(), text);
    }

    @Override
    protected String getCategory() {
        return "file";
    }
}
