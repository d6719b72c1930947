/*
 * Base model type carrying one code string for its subclasses.
 */
package app.model;

public class BaseEntity {
    public String code;
}
