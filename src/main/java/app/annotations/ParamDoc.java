package app.annotations;

import app.annotations.tags.TextConstant;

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

  @TextConstant
  String paramOrThisDoc = "The method argument (if parameter was annotated) or this container (if instance method was annotated)";

  @TextConstant
  String thisValue = "this";

  @TextConstant
  String paramOrReturnDoc = "This container (if the parameter was annotated) or the return value (if instance method was annotated)";

  @TextConstant
  String returnDoc = "The return value of this method";

  @TextConstant
  String thisName = "this";

  String argDescription() default paramOrThisDoc;

  boolean argRequired() default false;

  String returnDescription() default paramOrReturnDoc;

  boolean returnRequired() default false;

}
