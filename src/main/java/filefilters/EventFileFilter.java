/*
 * Filters a directory listing to names starting with "event" and ignores the directory. Mode 0
 * stops there, while any other mode also rejects names ending in an underscore.
 */
package filefilters;

import java.io.File;
import java.io.FilenameFilter;

public final class EventFileFilter implements FilenameFilter {
   public final int mode;

   public EventFileFilter(int mode) {
      this.mode = mode;
   }

   @Override
   public final boolean accept(File dir, String name) {
      switch (this.mode){
         case 0: {
            return name.startsWith("event");
         }
         default: {
            return name.startsWith("event") && !name.endsWith("_");
         }
      }

   }
}
