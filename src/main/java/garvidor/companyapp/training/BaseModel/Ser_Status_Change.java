/*
 * Holds the server's message text as its only field.
 */
package garvidor.companyapp.training.BaseModel;

/**
 * Server reply to a state change such as logout.
 */
public class Ser_Status_Change {
    private String message;
}
