/*
 * Lists four tutorial pages in declaration order, each holding resource IDs for a top image, a
 * headline, some icons and some description texts.
 */
package app.core;

import cz.skodaauto.connectlite.R;

public enum TutorialPage {
   OVERVIEW(R.drawable.apptutorial_expertvalues_overview, R.string.provalues_tutorial_screen1_header, new Integer[]{R.drawable.apptutorial_expertvalues_overview_grid}, new Integer[]{R.string.provalues_tutorial_screen1_text}),
   INDIVIDUALIZE(R.drawable.apptutorial_expertvalues_individual, R.string.provalues_tutorial_screen2_header, new Integer[]{R.drawable.apptutorial_expertvalues_overview_plus}, new Integer[]{R.string.provalues_tutorial_screen2_text_1, R.string.provalues_tutorial_screen2_text_2}),
   NEW_VALUES(R.drawable.apptutorial_expertvalues_valueplus, R.string.provalues_tutorial_screen3_header, new Integer[]{R.drawable.apptutorial_expertvalues_valueplus_click, R.drawable.apptutorial_expertvalues_valueplus_lock}, new Integer[]{R.string.provalues_tutorial_screen3_text_1, R.string.provalues_tutorial_screen3_text_2}),
   REMOVE_VALUES(R.drawable.apptutorial_expertvalues_valueminus, R.string.provalues_tutorial_screen4_header, new Integer[]{R.drawable.apptutorial_expertvalues_valueminus_delete}, new Integer[]{R.string.provalues_tutorial_screen4_text_1});

   private final int headline;
   /**
    * Icon and description counts are independent: INDIVIDUALIZE has one icon and two texts.
    */
   private final Integer[] icons;
   private final Integer[] descriptions;
   private final int topImage;

   /**
    * The parameter order (top image, headline, icons, descriptions) matches the constant
    * arguments, not the field declaration order.
    */
   TutorialPage(int topImage, int headline, Integer[] icons, Integer[] descriptions) {
      this.topImage = topImage;
      this.headline = headline;
      this.icons = icons;
      this.descriptions = descriptions;
   }

   public final int getHeadline() {
      return headline;
   }

   /**
    * Returns the stored array itself, so every caller shares the same array with the constant.
    */
   public final Integer[] getIcons() {
      return icons;
   }

   public final Integer[] getDescriptions() {
      return descriptions;
   }

   public final int getTopImage() {
      return topImage;
   }
}
