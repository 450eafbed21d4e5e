/*
 * Creates a group from its simple class name in this package through reflection: "CactusKingGroup"
 * loads bros.world.adventure.actor.group.CactusKingGroup and calls its (String, Stage)
 * constructor, passing the name as the tag.
 */
package bros.world.adventure.actor.group;

import java.lang.reflect.Constructor;

import com.badlogic.gdx.scenes.scene2d.Stage;

public class GroupFactory {
	static public Group build(String name, Stage stage) {
		try {
			String packageName = 
					GroupFactory.class.getPackage().getName();
			packageName += ".";	
			Class<?> gClass = Class.forName(packageName + name);
			Constructor<?> constructor = 
					gClass.getConstructor(String.class, Stage.class);
			return (Group) constructor.newInstance(name, stage);
		} catch (Exception e) {
			// A missing class, a missing constructor, a constructor that throws or a class that is
			// not a Group all end here, and the message names only the requested name.
			throw new RuntimeException("can not create Group for " + name);
		}
		
	}
}
