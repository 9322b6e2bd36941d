package xyz.hanks.library;

/**
 * Stand-in for the SmallBang animation library's listener (the library is not served).
 */
public interface SmallBangListener {
    void onAnimationStart();

    void onAnimationEnd();
}
