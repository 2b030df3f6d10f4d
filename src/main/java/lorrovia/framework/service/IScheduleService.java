package lorrovia.framework.service;

/**
 * Tells a scheduler how often to run, in milliseconds; MINUTE helps build values.
 */
public interface IScheduleService {

    /**
     * Gets the interval frequency in milliseconds.
     *
     * @return A long interval of the frequency which the
     *         schedule should kicks in.
     */
    public long getFrequency();

    /**
     * One minute in milliseconds.
     */
    public static final long MINUTE = 60 * 1000;
}
