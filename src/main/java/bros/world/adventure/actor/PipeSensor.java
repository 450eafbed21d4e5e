/*
 * Turns a map object into a pipe-entry sensor: it builds a PipeSensorBody from the object's
 * bounds, links the body back to itself, and hands the object's properties, such as the Dir
 * direction, to callers. The bounds are cached once as screenRectangle divided by 32 and do not
 * follow later changes.
 */
package bros.world.adventure.actor;

import bros.world.adventure.control.MapObject;
import bros.world.adventure.body.PipeSensorBody;

public class PipeSensor extends GameActor
{
	private MapObject obj;
	PipeSensorBody body;
	float bottom, top, left, right;

	public PipeSensor(MapObject pipeSensor)
	{
		super(pipeSensor);
		obj = pipeSensor;
		body = WorldUtils.createPipeSensor(pipeSensor.bounds.x,
				pipeSensor.bounds.y,
				pipeSensor.bounds.width,
				pipeSensor.bounds.height);
		body.sensor = this;
		// For example, y 64 with height 96 gives bottom 2 and top 5.
		bottom = screenRectangle.y / 32;
		top = (screenRectangle.y + screenRectangle.height) / 32;
		left = screenRectangle.x / 32;
		right = (screenRectangle.x + screenRectangle.width) / 32;
	}

	public String get(String key)
	{
		return obj.getProperty(key);
	}

	public PipeSensorBody getBody()
	{
		return body;
	}

	public float getBodyBottom(){return bottom;}
	public float getBodyTop(){return top;}
	public float getBodyLeft(){return  left;}
	public float getBodyRight(){return right;}

	public float getBodyX()
	{
		return body.getX();
	}

	public float getBodyY()
	{
		return body.getY();
	}

	public String getDirection()
	{
		return (String)obj.properties.get("Dir");
	}

}
