package com.huawei.hms.petalspeed.speedtest;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.exception.SpeedTestException;
import com.huawei.hms.petalspeed.speedtest.exception.TestCancelledException;
import com.huawei.hms.petalspeed.speedtest.model.EditableSpeedResult;
import com.huawei.hms.petalspeed.speedtest.model.EditableSpeedTestServer;
import com.huawei.hms.petalspeed.speedtest.model.SpeedResult;

import java.io.IOException;

/**
 * ping speed Information manager.
 *
 *  
 */
public class PingManager {
    public static final String TAG = "PingManager";

    /**
     * Multiplier that turns the failure ratio into a percentage.
     */
    public static final int PERCENT_MULTIPLIER = 100;

    /**
     * Failure ping Data transmission identification.
     */
    public static final int FAILED_PING = -1;

    /**
     * <p>The speed test ping api.<p/>
     * <p>Use synchronous blocking request .<p/>
     *
     * @param server speed server bean
     * @return SpeedResult.PingResult
     * @throws IOException Failed to read data or network err
     */
    public SpeedResult.PingResult testPing(SpeedTestServer server) throws IOException {
        // Callers must pass an EditableSpeedTestServer; any other SpeedTestServer throws a
        // ClassCastException here.
        long[] pingCosts = recordPingCosts((EditableSpeedTestServer) server);
        return extractPingDetails(pingCosts);
    }

    /**
     * Records ping activity costs.
     *
     * @param server ping this speed server
     *
     * @see EditableSpeedTestServer
     */
    private long[] recordPingCosts(EditableSpeedTestServer server) {
        // Three pings are always attempted. A failure stores FAILED_PING so the statistics skip
        // that slot.
        long[] pingCosts = new long[3];
        for (int i = 0; i < pingCosts.length; i++) {
            try {
                pingCosts[i] = pingOnce(server);
            } catch (IOException e) {
                LogManager.logError(TAG, "recordPingCosts pingServerBean IOException:" + e.getMessage());
                pingCosts[i] = FAILED_PING;
            }
        }
        return pingCosts;
    }

    /**
     * ping the speed server
     *
     * @param server ping this speed server
     * @throws IOException if the test is cancelled or the ping fails
     *
     * @see EditableSpeedTestServer
     */
    private long pingOnce(EditableSpeedTestServer server) throws IOException {
        // Cancellation is checked before every ping.
        if (SpeedTestServiceImpl.getInstance().isCancelled()) {
            throw new TestCancelledException("ping speed test cancelled");
        }
        return ServerManagerImpl.getInstance().pingServer(server);
    }

    /**
     * Construct a singleton instance.
     *
     * @return the shared instance
     */
    public static PingManager getInstance() {
        // Double-checked locking relies on the volatile instance field declared at the end of the
        // class.
        if (instance == null) {
            synchronized (PingManager.class) {
                if (instance == null) {
                    instance = new PingManager();
                }
            }
        }
        return instance;
    }

    /**
     * Extract {@code PingDetails} from a single ping sequence.
     *
     * @param pingCosts ping times, with failed pings marked as -1
     * @return the ping result
     * @throws SpeedTestException if the test is cancelled or every ping failed
     *
     * @see SpeedResult.PingResult
     */
    private SpeedResult.PingResult extractPingDetails(long[] pingCosts) throws SpeedTestException {
        // Checking again after the pings means a cancel during recording ends the test here
        // instead of returning partial results.
        if (SpeedTestServiceImpl.getInstance().isCancelled()) {
            throw new TestCancelledException("ping speed test cancelled");
        }
        int numFailures = PingStatistics.countFailures(pingCosts);
        // When all pings fail the method throws, so the loss, jitter and average below always have
        // at least one successful ping.
        if (numFailures == pingCosts.length) {
            throw new SpeedTestException("ping failed");
        }

        EditableSpeedResult.EditablePingResult details = new EditableSpeedResult.EditablePingResult();
        details.setPacketLoss((float) SpeedUtils.accuracyDivide(numFailures * PERCENT_MULTIPLIER, pingCosts.length));
        details.setJitter(PingStatistics.computeJitter(pingCosts));
        details.setPingDelay(PingStatistics.computeAverage(pingCosts, numFailures));
        return details;
    }

    public static volatile PingManager instance;
}
