/*
 * Extends DrawScope with one more operation, drawContent.
 */
package drawscope;

public interface ContentDrawScope extends DrawScope {
    void drawContent();
}
