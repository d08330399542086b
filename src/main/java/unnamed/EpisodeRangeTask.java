/*
 * Returns one of two values from the theme's current item: with action 0 its title, otherwise a
 * yx2 pair of the first and last episode indexes.
 */
package unnamed;

import java.util.List;

public final class EpisodeRangeTask implements rd1 {

   public final int action;
   public final AppTheme theme;

   public EpisodeRangeTask(AppTheme theme, int action) {
      this.action = action;
      this.theme = theme;
   }

   @Override
   public final Object b() {
      if (this.action != 0) {
         Integer none = -1;
         List episodes = this.theme.getItem().episodes;
         yx2 range;
         // An item without episodes gives the pair (-1, -1) rather than failing.
         if (episodes.isEmpty()) {
            range = new yx2(none, none);
         } else {
            Integer firstIndex = ((EpisodeEntry) ListUtils.first(episodes)).index;
            Integer lastIndex = ((EpisodeEntry) ListUtils.last(episodes)).index;
            range = new yx2(firstIndex, lastIndex);
         }
         return range;
      } else {
         return this.theme.getItem().title;
      }
   }
}
