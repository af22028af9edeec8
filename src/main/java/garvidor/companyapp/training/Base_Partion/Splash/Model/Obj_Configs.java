/*
 * Read-only pair of a type code and a status, exposed only through its getters.
 */
package garvidor.companyapp.training.Base_Partion.Splash.Model;

/**
 * A feature switch from the server; type 11 is the shop, status 1 on, 0 off.
 */
public class Obj_Configs {
    private int type;
    private int status;

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }
}
