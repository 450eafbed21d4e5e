package bros.world.adventure.body;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

/** 向量投影與旋轉工具函式。 */
public final class VectorUtil {
    public static float projectLength(Vector2 projectedBox, Vector2 v) {
        float length = 0f;
        // When v.len() is 0, projectedBox is not read and the result is 0.
        if(v.len() != 0f) {
            Vector2 rotated = new Vector2(projectedBox);
            rotated.rotateRad(MathUtils.atan2(-v.y, v.x));
            length = rotated.x;
        }

        return length;
    }

    public static float projectLengthReverse(Vector2 projectedBox, Vector2 v) {
        float length = 0f;
        if(v.len() != 0f) {
            Vector2 rotated = new Vector2(projectedBox);
            rotated.rotateRad(MathUtils.atan2(-v.x, -v.y));
            length = rotated.x;
        }

        return length;
    }

    /**
     * projectedBox is never changed. A rotated copy is returned, or the same instance when v.len()
     * is 0.
     */
    public static Vector2 rotateVector(Vector2 projectedBox, Vector2 v) {
        if(v.len() != 0f) {
            Vector2 rotated = new Vector2(projectedBox);
            rotated.rotateRad(MathUtils.atan2(v.x, -v.y));
            projectedBox = rotated;
        }

        return projectedBox;
    }
}
