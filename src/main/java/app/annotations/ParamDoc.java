/*
 * Defines an annotation for parameters and instance methods that holds two descriptions and two
 * required flags: one pair for the incoming argument (or this) and one for the result. Its CLASS
 * retention keeps it in class files but not at run time, so reflection cannot read it. The
 * constants supply the default description texts.
 */
package app.annotations;

import org.jetbrains.annotations.NonNls;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method argument or an instance method with descriptions of where its value comes from
 * and where it goes.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.PARAMETER, ElementType.METHOD})
@Documented
public @interface ParamDoc {

  // Interface constants are implicitly public static final; this one is the default for
  // argDescription.
  @NonNls
  String paramOrThisDoc = "The method argument (if parameter was annotated) or this container (if instance method was annotated)";

  @NonNls
  String thisValue = "this";

  @NonNls
  String paramOrReturnDoc = "This container (if the parameter was annotated) or the return value (if instance method was annotated)";

  @NonNls
  String returnDoc = "The return value of this method";

  @NonNls
  String thisName = "this";

  String argDescription() default paramOrThisDoc;

  // Both required flags default to false, so an annotation with no arguments sets neither
  // requirement.
  boolean argRequired() default false;

  String returnDescription() default paramOrReturnDoc;

  boolean returnRequired() default false;

}
