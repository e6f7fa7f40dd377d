package butterknife;

import android.app.Activity;

import java.lang.reflect.Field;

/**
 * Stand-in for the view-binding library's binder: fills each field marked {@link a} with its view.
 */
public final class ButterKnife {
    private ButterKnife() {
    }

    public static void bind(Activity target) {
        for (Class<?> c = target.getClass(); c != Activity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                a binding = field.getAnnotation(a.class);
                if (binding != null) {
                    field.setAccessible(true);
                    try {
                        // A missing view leaves null in the field here, whereas Butter Knife
                        // throws for a required binding.
                        field.set(target, target.findViewById(binding.a()));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
