/*
 * Reads key=value pairs from the file PlatformBridge returns for KeyConfig on the first getValue,
 * then answers all lookups from memory.
 */
package bros.world.adventure.sound;

import com.badlogic.gdx.files.FileHandle;

import java.util.HashMap;

public final class KeyConfig {
   private String fileName = "KeyConfig";
   HashMap<String, String> entries;

   // one key=value per line, lines starting with # are comments
   private void loadEntries() {
      FileHandle mFileHandle = PlatformBridge.getInstance().getFileHandle(this.fileName);
      String content = mFileHandle.readString();
      String[] entrySeqs = content.split("\n");

      for(String entry : entrySeqs) {
         entry = entry.trim();
         if(!entry.startsWith("#") && !entry.trim().equals("")) {
            // Only a two-part split is kept, so lines with no '=', more than one '=', or an empty
            // value such as a= are dropped. Spaces around '=' stay in the key and value.
            String[] kv = entry.split("=");
            if(kv.length == 2) {
               String key = kv[0];
               String value = kv[1];
               // A repeated key keeps the value from its last line.
               this.entries.put(key, value);
            }
         }
      }

   }

   public final String getValue(String key) {
      // The map is set before loading, so if loadEntries throws, later calls use whatever was read
      // and never reload.
      if(this.entries == null) {
         this.entries = new HashMap<>();
         this.loadEntries();
      }

      return this.entries.get(key);
   }
}
