/*
 * Product model that adds colour, label, size and width strings to the inherited code.
 */
package app.model;

public final class Product extends BaseEntity {
    public String colour;
    public String label;
    public String size;
    public String width;
}
