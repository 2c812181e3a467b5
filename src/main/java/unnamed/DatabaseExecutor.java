/*
 * Lazily creates one shared wrapper around an ExecutorService that ExecutorFactory builds with the
 * thread name db_thread, and execute hands each Runnable to that executor.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public class DatabaseExecutor {
    public static final String DB_THREAD_NAME = "db_thread";

    public final ExecutorService executor = ExecutorFactory.createExecutor(DB_THREAD_NAME);
    public static volatile DatabaseExecutor instance;

    /**
     * Being synchronized, concurrent first calls build only one instance and one executor.
     */
    public static synchronized DatabaseExecutor getInstance() {
        if (instance == null) {
            instance = new DatabaseExecutor();
        }

        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

}
