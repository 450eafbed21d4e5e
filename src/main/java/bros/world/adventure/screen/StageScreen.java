/*
 * Keeps a stack of StackStages behind a libGDX Screen. pushStage and popStage keep three things in
 * step: the stack, the input-processor chain and visibleFrom, the index of the topmost opaque
 * stage. render draws from that index upward and lets stages act. Stages are built by reflection
 * through createStage and createDialog, which attach this screen. Each input-handling push saves
 * the previous processor on a second stack, so pushes and pops must pair up for input to return to
 * the right processor.
 */
package bros.world.adventure.screen;

import bros.world.adventure.resource.WorldMapStage;
import bros.world.adventure.stage.DialogStage;
import bros.world.adventure.stage.StackStage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.lang.reflect.InvocationTargetException;
import java.util.Stack;

public abstract class StageScreen implements Screen {
   protected Stack<StackStage> stages = new Stack<>();
   /**
    * Index of the topmost non-transparent stage, or -1 when there is none. At -1 nothing is drawn
    * and every stage acts.
    */
   private int visibleFrom = -1;
   /**
    * Each input-handling push saves a processor here, and pops restore them in reverse order.
    */
   private Stack<InputProcessor> inputProcessors = new Stack<>();

   public final DialogStage createDialog(Class<?> clazz, Vector2 position) {
      try {
         // Needs a public constructor taking one Vector2; any reflection failure becomes a
         // RuntimeException naming the class.
         DialogStage dialog = (DialogStage)clazz.getConstructor(Vector2.class).newInstance(position);
         dialog.setScreen(this);
         return dialog;
      } catch (InvocationTargetException ex) {
         throw new RuntimeException("can not create Stage instance:  " + clazz.toString());
      } catch (NoSuchMethodException ex) {
         throw new RuntimeException("can not create Stage instance:  " + clazz.toString());
      } catch (InstantiationException ex) {
         throw new RuntimeException("can not create Stage instance:  " + clazz.toString());
      } catch (IllegalAccessException ex) {
         throw new RuntimeException("can not create Stage instance:  " + clazz.toString());
      }
   }

   public final StackStage createStage(Class<?> clazz) {
      try {
         // Needs an accessible no-argument constructor; the new stage is attached but not pushed.
         StackStage stage = (StackStage)clazz.newInstance();
         stage.setScreen(this);
         return stage;
      } catch (InstantiationException ex) {
         throw new RuntimeException("can not create Stage instance:  " + clazz.toString());
      } catch (IllegalAccessException ex) {
         throw new RuntimeException("can not create Stage instance:  " + clazz.toString());
      }
   }

   @Override
   public final void render(float delta) {
      // draw from the topmost opaque stage upwards
      if(this.visibleFrom != -1) {
         // With four stages and visibleFrom 1, stages 1, 2 and 3 are drawn, bottom to top.
         for(int i = this.visibleFrom; i < this.stages.size(); ++i) {
            this.stages.get(i).draw();
         }
      }

      // The top stage acts first, then the rest act downward to visibleFrom, or to the bottom
      // when there is no opaque stage.
      if(!this.stages.empty()) {
         this.stages.peek().act(delta);
      }

      // Starts at size minus 2 because the top has already acted; with four stages and visibleFrom
      // 1, stage 2 acts, then stage 1.
      for(int i = this.stages.size() - 2; i >= this.visibleFrom && i >= 0; --i) {
         this.stages.get(i).act(delta);
      }

   }

   public final void pushStage(StackStage stage) {
      this.stages.push(stage);
      stage.showMe();
      // The current processor is saved before the stage takes input, so popStage can restore it.
      if(stage.hasInputHandler()) {
         this.inputProcessors.push(Gdx.input.getInputProcessor());
         Gdx.input.setInputProcessor(stage);
      }

      if(!stage.isTransparent()) {
         // An opaque stage becomes the lowest one drawn, and the stage just beneath it is told it
         // is hidden.
         this.visibleFrom = this.stages.size() - 1;
         if(this.visibleFrom - 1 >= 0) {
            this.stages.get(this.visibleFrom - 1).beHidden();
         }
      }

   }

   @Override
   public void pause() {
      // On pause only WorldMapStage instances are disposed; resume calls restore on every stage.
      for(Stage stage : this.stages) {
         if(stage instanceof WorldMapStage) {
            ((WorldMapStage)stage).dispose();
         }
      }

   }

   @Override
   public void resume() {
      for(StackStage stack : this.stages) {
         stack.restore();
      }

   }

   public final void popStage() {
      // Popping an empty stack throws EmptyStackException.
      StackStage stage = this.stages.pop();
      stage.beHidden();
      if(stage.hasInputHandler()) {
         Gdx.input.setInputProcessor(this.inputProcessors.pop());
      }

      // isManaged decides whether popping also disposes the stage.
      if(stage.isManaged()) {
         stage.dispose();
      }

      if(!stage.isTransparent()) {
         this.visibleFrom = -1;

         // Removing an opaque stage makes visibleFrom be searched again from the top down. For
         // example, opaque, transparent, transparent gives 0, and an all-transparent stack leaves
         // -1.
         for(int i = this.stages.size() - 1; i >= 0 && this.visibleFrom == -1; --i) {
            if(!this.stages.get(i).isTransparent()) {
               this.visibleFrom = i;
               break;
            }
         }
      }

      if(!this.stages.empty()) {
         // The new top is shown again after the removal.
         this.stages.peek().showMe();
      }

   }

   @Override
   public void resize(int width, int height) {
   }

   @Override
   public void dispose() {
   }

   public final StackStage topStage() {
      // Returns null when nothing is pushed.
      return this.stages.empty()?null:this.stages.peek();
   }

   public final InputProcessor peekInputProcessor() {
      // Throws EmptyStackException when no input-handling stage has been pushed.
      return this.inputProcessors.peek();
   }
}
