/*
 * Lists the challenge categories, each with a numeric id and Android resource ids for its icons,
 * label, colors and backgrounds. getIcon picks the active or normal icon through isActive.
 * isActive asks ChallengeManager for this category's standard challenges on each call. getIndex
 * gives the declaration position, which is not always the id.
 */
package app.core;

import cz.skodaauto.connectlite.R;

import java.util.Iterator;

public enum ChallengeCategory {
   /**
    * Argument order is id, normal, header, easter, active, text, color, dark color, background,
    * statistic background, trophy header. Swapping neighbours would swap icons without any error.
    */
   DISTANCE(0, R.drawable.mychallenges_distance_normal, R.drawable.mychallenges_distance_header, R.drawable.distance_easteregg, R.drawable.mychallenges_distance_active, R.string.challenge_distance, R.color.vwChallenge_category_distance, R.color.vwChallenge_category_distance_dark, R.drawable.shape_circle_darkblue, R.drawable.statistics_distance_ws, R.drawable.mychallenges_trophywall_header_distance),
   SKILLS(1, R.drawable.mychallenges_skills_normal, R.drawable.mychallenges_skill_header, R.drawable.skills_easteregg, R.drawable.mychallenges_skills_active, R.string.challenge_skills, R.color.vwChallenge_category_skills, R.color.vwChallenge_category_skills_dark, R.drawable.shape_circle_yellow, R.drawable.statistics_skills_ws, R.drawable.mychallenges_trophywall_header_skill),
   EXPLORATION(2, R.drawable.mychallenges_discovery_normal, R.drawable.mychallenges_discovery_header, R.drawable.discovery_easteregg, R.drawable.mychallenges_discovery_active, R.string.challenge_exploration, R.color.vwChallenge_category_exploration, R.color.vwChallenge_category_exploration_dark, R.drawable.shape_circle_grey, R.drawable.statistics_discovery_ws, R.drawable.mychallenges_trophywall_header_discovery),
   ENVIRONMENT(3, R.drawable.mychallenges_environment_normal, R.drawable.mychallenges_enviromment_header, R.drawable.environment_easteregg, R.drawable.mychallenges_environment_active, R.string.challenge_environment, R.color.vwChallenge_category_environment, R.color.vwChallenge_category_environment_dark, R.drawable.shape_circle_green, R.drawable.statistics_enviromment_ws, R.drawable.mychallenges_trophywall_header_enviromment),
   TIME(4, R.drawable.mychallenges_time_normal, R.drawable.mychallenges_time_header, R.drawable.time_easteregg, R.drawable.mychallenges_time_active, R.string.challenge_time, R.color.vwChallenge_category_time, R.color.vwChallenge_category_time_dark, R.drawable.shape_circle_red, R.drawable.statistics_time_ws, R.drawable.mychallenges_trophywall_header_time),
   BONUS(5, R.drawable.mychallenges_bonus_normal, R.drawable.mychallenges_bonus_header, R.drawable.bonus_tour, R.drawable.mychallenges_bonus_active, R.string.challenge_bonus, R.color.vwChallenge_category_bonus, R.color.vwChallenge_category_bonus_dark, R.drawable.shape_circle_blue, R.drawable.statistics_bonus_ws, R.drawable.mychallenges_trophywall_header_bonus),
   /**
    * EVENT has id 7, with no category using 6, and reuses every BONUS resource.
    */
   EVENT(7, R.drawable.mychallenges_bonus_normal, R.drawable.mychallenges_bonus_header, R.drawable.bonus_tour, R.drawable.mychallenges_bonus_active, R.string.challenge_bonus, R.color.vwChallenge_category_bonus, R.color.vwChallenge_category_bonus_dark, R.drawable.shape_circle_blue, R.drawable.statistics_bonus_ws, R.drawable.mychallenges_trophywall_header_bonus);

   int active_icon;
   int bgDrawable;
   int easter_icon;
   int header_icon;
   /**
    * The id is not the position: EVENT's id is 7 but its position is 6. isActive compares the
    * challenge type's ordinal against this id.
    */
   int id;
   int colorId;
   int colorDarkId;
   int normal_icon;
   int statisticBg;
   int text_id;
   int trophyHeaderIcon;

   /**
    * Parameter order differs from field declaration order; the assignments match by name, not
    * position.
    */
   private ChallengeCategory(int id, int normal_icon, int header_icon, int easter_icon, int active_icon, int text_id, int colorId, int colorDarkId, int bgDrawable, int statisticBg, int trophyHeaderIcon) {
      this.id = id;
      this.normal_icon = normal_icon;
      this.header_icon = header_icon;
      this.active_icon = active_icon;
      this.easter_icon = easter_icon;
      this.text_id = text_id;
      this.colorId = colorId;
      this.bgDrawable = bgDrawable;
      this.statisticBg = statisticBg;
      this.colorDarkId = colorDarkId;
      this.trophyHeaderIcon = trophyHeaderIcon;
   }

   // every category except EVENT
   public static ChallengeCategory[] getRegularCategories() {
      return new ChallengeCategory[]{DISTANCE, SKILLS, EXPLORATION, ENVIRONMENT, TIME, BONUS};
   }

   public int getActiveIcon() {
      return this.active_icon;
   }

   public int getBgDrawable() {
      return this.bgDrawable;
   }

   public int getColorDarkId() {
      return this.colorDarkId;
   }

   public int getColorId() {
      return this.colorId;
   }

   public int getIcon() {
      // Each call runs isActive, which queries ChallengeManager again.
      return this.isActive() ? this.getActiveIcon() : this.getNormalIcon();
   }

   /**
    * Walks values() until this constant is found and counts the steps, so TIME gives 4 and EVENT
    * gives 6.
    */
   public int getIndex() {
      ChallengeCategory[] categories = values();
      int length = categories.length;
      int index = 0;
      int i = 0;
      ChallengeCategory category;

      while(true) {
         if(i >= length) {
            category = null;
            break;
         }

         category = categories[i];
         if(category.equals(this)) {
            break;
         }

         ++index;
         ++i;
      }

      if(category == null) {
         index = -1;
      }

      return index;
   }

   public int getNormalIcon() {
      return this.normal_icon;
   }

   public int getStatisticBg() {
      return this.statisticBg;
   }

   public int getTextId() {
      return this.text_id;
   }

   public int getTrophyHeaderIcon() {
      return this.trophyHeaderIcon;
   }

   /**
    * Returns true at the first standard challenge whose type ordinal equals this id and that is
    * not a group. Otherwise, including for an empty list, it returns false.
    */
   public boolean isActive() {
      boolean result = true;
      boolean noneFound = false;
      Iterator iterator = ChallengeManager.getInstance().getStandardChallenges(this).iterator();

      while(true) {
         Challenge challenge;
         do {
            do {
               if(!iterator.hasNext()) {
                  result = noneFound;
                  return result;
               }

               challenge = (Challenge)iterator.next();
            } while(challenge.getType().ordinal() != this.id);
         } while(challenge.isGroup());

         return result;
      }
   }
}
