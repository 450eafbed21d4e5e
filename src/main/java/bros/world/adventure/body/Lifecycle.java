/*
 * Four hooks for per-frame update, reset, resource release and drawing.
 */
package bros.world.adventure.body;

/** 物理體的生命週期介面。 */
public interface Lifecycle {
    void update();

    void reset();

    void dispose();

    void draw();
}
