/*
 * Creates a Typeface from one font family object by calling Typeface's
 * createFromFamiliesWithDefault through reflection. findCreateMethod looks the method up, and
 * createTypeface wraps the family in a one-element array and invokes it. createTypeface needs the
 * inherited familyClass and createMethod to be set before it runs.
 */
package app.core;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectiveTypefaceLoader extends TypefaceLoader {
   @Override
   protected Method findCreateMethod(Class familyClass) throws NoSuchMethodException {
      Class aClass = Typeface.class;
      // An array of familyClass is created only to get its runtime array class for the parameter
      // lookup.
      Object array = Array.newInstance(familyClass, 1);
      Method createMethod = aClass.getDeclaredMethod("createFromFamiliesWithDefault", new Class[]{array.getClass(), String.class, int.class, int.class});
      createMethod.setAccessible(true);
      return createMethod;
   }

   @Override
   protected Typeface createTypeface(Object family) {
      try {
         Object familyArray = Array.newInstance(this.familyClass, 1);
         Array.set(familyArray, 0, family);
         // The receiver is null because the method is called as static.
         return (Typeface)this.createMethod.invoke((Object)null, new Object[]{familyArray, "sans-serif", -1, -1});
      } catch (IllegalAccessException | InvocationTargetException exception) {
         // Checked reflection failures are rethrown as unchecked exceptions.
         throw new RuntimeException(exception);
      }
   }
}
