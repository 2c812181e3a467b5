package unnamed;

public interface Lifecycle2 {
    void onStart();

    void onStop2();
}
