package de.evnodex.wecommercesdk;

import kotlin.Metadata;
import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\u0010\n\0\n\u0002\u0010\u000e\n\u0002\b\b\b\u0086\u0001\u0018\0 \n2\b\u0012\u0004\u0012\u00020\u00000\u0001:\u0001\nB\u000f\b\u0002\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004R\u0014\u0010\u0002\u001a\u00020\u0003X\u0080\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006j\u0002\b\u0007j\u0002\b\bj\u0002\b\t\u00a8\u0006\u000b", d2 = {"Lde/evnodex/wecommercesdk/Gender;",
        "", "type", "", "(Ljava/lang/String;ILjava/lang/String;)V", "getType$wecommercesdk_release",
        "()Ljava/lang/String;", "DIVERSE", "MALE", "FEMALE", "Companion", "wecommercesdk_release"}, mv = {1, 1, 15})
public enum Gender
{
  DIVERSE(""),  MALE("male"),  FEMALE("female");
  
  public static final Companion Companion = new Companion();
  private static final String[] POSSIBLE_MALE_SALUTATIONS = { "SALUTATION:MR" };
  private static final String[] POSSIBLE_FEMALE_SALUTATIONS = { "SALUTATION:MRS", "SALUTATION:MS" };
  
  public static final Gender fromSalutation(String salutation)
  {
    return Companion.fromSalutation(salutation);
  }
  
  public final String getType$wecommercesdk_release()
  {
    return this.type;
  }
  
  public static final class Companion
  {
    private Companion()
    {
    }
    
    public final Gender fromSalutation(String gender)
    {
      Intrinsics.checkNotNullParameter(gender, "gender");
      if (ArraysKt.contains(Gender.POSSIBLE_MALE_SALUTATIONS, gender)) {
        return Gender.MALE;
      }
      if (ArraysKt.contains(Gender.POSSIBLE_FEMALE_SALUTATIONS, gender)) {
        return Gender.FEMALE;
      }
      return Gender.DIVERSE;
    }
  }
  
  private final String type;
  
  private Gender(String type)
  {
    this.type = type;
  }
}
