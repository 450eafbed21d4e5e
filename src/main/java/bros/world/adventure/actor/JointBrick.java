/*
 * Builds a rotating platform made of a centre joint brick plus arms of plain bricks reaching left,
 * down, right and up, and draws it following its physics body. The constructor reads the arm
 * lengths and rotation settings from the map properties, creates the body through
 * WorldUtils.createJointBrick, and lays out one rectangle per brick. While the actor is active,
 * act moves each rectangle to the body's offset position for that index and copies the body angle
 * as the actor's rotation. draw then renders every brick rotated around its own centre.
 */
package bros.world.adventure.actor;

import bros.world.adventure.body.OscillatingPlatform;
import bros.world.adventure.control.MapObject;
import bros.world.adventure.resource.NewAssetsManager;
import bros.world.adventure.resource.TexturePath;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

public class JointBrick extends GameActor {
    private OscillatingPlatform body;
    private int totalBrickNum;
    private Array<Rectangle> bodyRectangles;

    public JointBrick(MapObject entityObject) {
        // Arm lengths in bricks; a missing property leaves that arm at zero, and a non-numeric
        // value makes parseInt throw.
        int left = 0;
        int down = 0;
        int right = 0;
        int up = 0;
        // Left
        if (entityObject.properties.containsKey("Left")) {
            left = Integer.parseInt((String) entityObject.properties.get("Left"));
        }
        // Down
        if (entityObject.properties.containsKey("Down")) {
            down = Integer.parseInt((String) entityObject.properties.get("Down"));
        }
        // Right
        if (entityObject.properties.containsKey("Right")) {
            right = Integer.parseInt((String) entityObject.properties.get("Right"));
        }
        // Up
        if (entityObject.properties.containsKey("Up")) {
            up = Integer.parseInt((String) entityObject.properties.get("Up"));
        }
        // Tiled coordinate to World coordinate
        body = WorldUtils.createJointBrick(entityObject.bounds.x, entityObject.bounds.y,
                entityObject.bounds.width, entityObject.bounds.height, left, down, right, up);
        body.jointBrick = this;
        // Angle
        if (entityObject.properties.containsKey("RotationAngle")) {
            // A missing RotationAngle or WaitTicks falls back to Float.MAX_VALUE, a missing
            // RotationStyle to "Loop", and a missing AngularVelocity to 0.
            body.angle = Float.parseFloat((String) entityObject.properties.get("RotationAngle"));
        } else {
            body.angle = Float.MAX_VALUE;
        }
        // Mode
        if (entityObject.properties.containsKey("RotationStyle")) {
            body.setMode((String) entityObject.properties.get("RotationStyle"));
        } else {
            body.setMode("Loop");
        }
        // Speed
        if (entityObject.properties.containsKey("AngularVelocity")) {
            body.setAngularSpeed(Float.parseFloat((String) entityObject.properties.get("AngularVelocity")));
        } else {
            body.setAngularSpeed(0);
        }
        // Time
        if (entityObject.properties.containsKey("WaitTicks")) {
            body.pauseTime = Float.parseFloat((String) entityObject.properties.get("WaitTicks"));
        } else {
            body.pauseTime = Float.MAX_VALUE;
        }

        // Image position & rectangle
        screenRectangle.width = entityObject.bounds.width;
        screenRectangle.height = entityObject.bounds.height;
        // The image rectangle is centred on the body's offset position 0, converted to screen
        // units.
        screenRectangle.x = transformToScreen(body.getOffsetPosition(0).x) - screenRectangle.width
                * 0.5f;
        screenRectangle.y = transformToScreen(body.getOffsetPosition(0).y) - screenRectangle.height
                * 0.5f;

        // Fill bricks
        bodyRectangles = new Array<Rectangle>();
        // screenRectangle itself is entry 0, the joint brick, so updating entry 0 in act also
        // moves screenRectangle.
        bodyRectangles.add(screenRectangle);

        for (int i = 0; i < left; i++) {
            // Arm rectangles are added in the order left, down, right, up, each brick one tile
            // further out; for example, Left 2 with a 32-wide tile at x 100 gives x 68 and 36. act
            // pairs entry i with body.getOffsetPosition(i), so this order has to match the body's.
            bodyRectangles.add(new Rectangle(entityObject.bounds.x - entityObject.bounds.width
                    * (i + 1), entityObject.bounds.y, entityObject.bounds.width, entityObject.bounds.height));
        }
        for (int i = 0; i < down; i++) {
            bodyRectangles.add(new Rectangle(entityObject.bounds.x, entityObject.bounds.y - entityObject.bounds.height
                    * (i + 1), entityObject.bounds.width, entityObject.bounds.height));
        }
        for (int i = 0; i < right; i++) {
            bodyRectangles.add(new Rectangle(entityObject.bounds.x + entityObject.bounds.width * (i + 1),
                    entityObject.bounds.y, entityObject.bounds.width, entityObject.bounds.height));
        }
        for (int i = 0; i < up; i++) {
            bodyRectangles.add(new Rectangle(entityObject.bounds.x, entityObject.bounds.y + entityObject.bounds.height * (i + 1),
                    entityObject.bounds.width, entityObject.bounds.height));
        }

        // For example, Left 2 and Up 1 give 4 bricks: the joint plus three arm bricks.
        totalBrickNum = 1 + left + down + right + up;
    }

    @Override
    public void act(float delta) {
        if (active) {
            // Update Rectangle

            for (int i = 0; i < totalBrickNum; i++) {
                // Positions are recomputed from the body every active frame, so the constructor's
                // layout only lasts until the first act. The body angle is in radians, and
                // multiplying by 57.295776 turns it into the degrees the batch expects.
                bodyRectangles.get(i).x = transformToScreen(body.getOffsetPosition(i).x)
                        - bodyRectangles.get(i).width * 0.5f;
                bodyRectangles.get(i).y = transformToScreen(body.getOffsetPosition(i).y)
                        - bodyRectangles.get(i).height * 0.5f;
            }

            // Set rotation
            setRotation(body.getAngle() * 57.295776f);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (active) {
            // The rotation origin is each rectangle's centre, so every brick spins in place around
            // its own middle, all at the same angle.
            batch.draw(NewAssetsManager.getInstance().getTextureRegion(TexturePath.jointBrick),
				  bodyRectangles.get(0).x, bodyRectangles.get(0).y,
                  bodyRectangles.get(0).width * 0.5f, bodyRectangles.get(0).height * 0.5f,
                    bodyRectangles.get(0).width, bodyRectangles.get(0).height,
                    1, 1, getRotation());

            for (int i = 1; i < bodyRectangles.size; i++) {
                batch.draw(NewAssetsManager.getInstance().getTextureRegion(TexturePath.brick),
						bodyRectangles.get(i).x, bodyRectangles.get(i).y,
						bodyRectangles.get(i).width * 0.5f, bodyRectangles.get(i).height * 0.5f,
						bodyRectangles.get(i).width, bodyRectangles.get(i).height,
						1, 1, getRotation());
            }

            // Draw normal stuff
            super.draw(batch, parentAlpha);
        }
    }
}
