// Stand-in for the Fragmentation library (me.yokeyword.fragmentation), which no registry serves:
// written from the app's calls only.
package me.yokeyword.fragmentation;

/**
 * Process-wide settings, installed once from the Application. A transaction that fails goes to
 * the installed exception handler; with none installed it is thrown.
 */
public class Fragmentation {
    private static volatile Fragmentation sDefault;

    private final ExceptionHandler handler;

    private Fragmentation(FragmentationBuilder builder) {
        handler = builder.handler;
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    public static Fragmentation getDefault() {
        if (sDefault == null) {
            synchronized (Fragmentation.class) {
                if (sDefault == null) {
                    sDefault = new Fragmentation(new FragmentationBuilder());
                }
            }
        }
        return sDefault;
    }

    /**
     * Returns false when no handler is installed, so the caller rethrows.
     */
    boolean handle(RuntimeException e) {
        if (handler == null) {
            return false;
        }
        handler.onException(e);
        return true;
    }

    public interface ExceptionHandler {
        void onException(Exception e);
    }

    public static class FragmentationBuilder {
        private ExceptionHandler handler;

        /** The stand-in draws no fragment stack view, so the mode is not kept. */
        public FragmentationBuilder stackViewMode(int mode) {
            return this;
        }

        /** The stand-in has no debug output, so the flag is not kept. */
        public FragmentationBuilder debug(boolean debug) {
            return this;
        }

        public FragmentationBuilder handleException(ExceptionHandler handler) {
            this.handler = handler;
            return this;
        }

        public Fragmentation install() {
            synchronized (Fragmentation.class) {
                sDefault = new Fragmentation(this);
                return sDefault;
            }
        }
    }
}
