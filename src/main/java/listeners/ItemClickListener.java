/*
 * Handles a row click for one of two adapters, chosen by mode. Mode 0 treats target as a
 * LanguageItem and data as its LanguageAdapter, and any other mode treats target as a
 * SubtitlesAdapter and data as the SubtitleOption. Either way, the adapter's callback receives the
 * item, then notifyDataSetChanged redraws all rows.
 */
package listeners;

import android.view.View;

import com.torritro.dixmax.androidtv.core.models.LanguageItem;
import com.torritro.dixmax.androidtv.core.models.SubtitleOption;
import com.torritro.dixmax.androidtv.legacy.player.LanguageAdapter;
import com.torritro.dixmax.androidtv.legacy.player.SubtitlesAdapter;

public final class ItemClickListener implements View.OnClickListener {
   public final int mode;
   public final Object target;
   public final Object data;

   public ItemClickListener(Object target, int mode, Object data) {
      this.mode=mode;
      this.target=target;
      this.data=data;
   }

   @Override
   public final void onClick(View view) {
      switch(this.mode) {
         case 0:
            LanguageItem item = (LanguageItem)this.target;
            LanguageAdapter adapter = (LanguageAdapter) this.data;
            // The selected language code changes only for items without an id; items with an id
            // reach the callback without touching it.
            if (item.getId() == null) {
               adapter.setSelectedLanguageCode(item.getLanguageCode());
            }

            adapter.getOnItemSelected().invoke(item);
            adapter.notifyDataSetChanged();
            break;
         default:
            SubtitlesAdapter adapter2 = (SubtitlesAdapter)this.target;
            SubtitleOption option = (SubtitleOption) this.data;
            adapter2.getOnClick().invoke(option);
            adapter2.notifyDataSetChanged();
      }
   }
}
