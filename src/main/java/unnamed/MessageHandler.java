package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler on the main (or a given) looper that hands each message to its listener, held weakly so
 * that a pending message does not keep a closed screen alive.
 *
 * @param <T> the listener
 */
public class MessageHandler<T extends MessageHandler.MessageListener> extends Handler {
    private final WeakReference<T> listener;

    public MessageHandler(T listener) {
        this(Looper.getMainLooper(), listener);
    }

    public MessageHandler(Looper looper, T listener) {
        super(looper);
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        T target = listener.get();
        if (target != null) {
            target.handleMessage(msg);
        }
    }

    /**
     * Receives the messages of a MessageHandler.
     */
    public interface MessageListener {
        void handleMessage(Message msg);
    }
}
