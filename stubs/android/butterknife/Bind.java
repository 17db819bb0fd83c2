// Stand-in for ButterKnife 7's @Bind field annotation, which the served ButterKnife 10.2.3 no
// longer has. Nothing reads it: ButterKnife 10 binds through each target's _ViewBinding class.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Bind {
    int value();
}
