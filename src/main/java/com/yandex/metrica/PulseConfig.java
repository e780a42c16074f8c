package com.yandex.metrica;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.yandex.metrica.impl.core.ContextSource;
import com.yandex.metrica.impl.core.EventSink;
import com.yandex.metrica.impl.core.SinkAdapter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * <p>
 * eng: Config for {@link Pulse}
 * rus: Конфиг для {@link Pulse}
 * </p>
 * <p>
 * eng: This class should be built using {@link Builder}
 * rus: Для создания {@link PulseConfig} используй {@link Builder}
 * </p>
 */
public class PulseConfig {

    public static final int CHANNEL_UNKNOWN = 0;
    public static final int CHANNEL_CANARY = 1;
    public static final int CHANNEL_DEV = 2;
    public static final int CHANNEL_BETA = 3;
    public static final int CHANNEL_STABLE = 4;
    public static final int CHANNEL_DEFAULT = CHANNEL_UNKNOWN;
    /**
     * Lists every defined channel ID; withChannelId does not check its argument against it.
     */
    public static final int[] POSSIBLE_CHANNELS = {CHANNEL_UNKNOWN, CHANNEL_CANARY, CHANNEL_DEV, CHANNEL_BETA, CHANNEL_STABLE};

    /**
     * The builder never applies this; histogramsReporting stays null unless
     * withHistogramsReporting is called.
     */
    public static final boolean HISTOGRAMS_REPORTING_DEFAULT = true;

    @NonNull
    public final String histogramPrefix;

    @NonNull
    public final Set<String> processes;

    /**
     * Null when withChannelId was never called.
     */
    @Nullable
    public final Integer channelId;

    @NonNull
    public final Map<String, String> variations;

    /**
     * Null unless withExecutor was given one.
     */
    @Nullable
    public final Executor executor;

    @Nullable
    public final Boolean histogramsReporting;

    /**
     * Creates a builder for {@link PulseConfig}.
     *
     * @param context         application context
     * @param histogramPrefix prefix of histogram names
     * @return instance of {@link Builder}
     */
    @NonNull
    public static Builder newBuilder(@NonNull Context context, @NonNull String histogramPrefix) {
        // Each built config is handed to this ContextSource-backed sink in build().
        return new Builder(histogramPrefix, new SinkAdapter<PulseConfig>(new ContextSource(context)));
    }

    /**
     * Fields share the builder's set and map, not copies, so adding processes or variations after
     * build() changes this config too.
     */
    private PulseConfig(@NonNull Builder builder) {
        this.histogramPrefix = builder.histogramPrefix;
        this.processes = builder.processes;
        this.channelId = builder.channelId;
        this.variations = builder.variations;
        this.executor = builder.executor;
        this.histogramsReporting = builder.histogramsReporting;
    }

    public static class Builder {
        private String histogramPrefix;
        private Set<String> processes;
        private Integer channelId;
        private Map<String, String> variations;
        private Executor executor;
        private Boolean histogramsReporting;
        private EventSink<PulseConfig> resultCallback;

        /**
         * Private; outside code gets a builder only through newBuilder.
         */
        @VisibleForTesting
        private Builder(@NonNull String histogramPrefix, EventSink<PulseConfig> resultCallback) {
            // HashSet collapses duplicate process names; LinkedHashMap keeps variations in
            // insertion order.
            this.processes = new HashSet<String>();
            this.variations = new LinkedHashMap<String, String>();
            this.histogramPrefix = histogramPrefix;
            this.resultCallback = resultCallback;
        }

        /**
         * <p>
         * eng: Add process names for statistical purposes.
         * </p>
         * <p>
         * rus: Добавить имена процессов для статистики.
         * </p>
         *
         * @param processes eng: Process names. rus: Имена процессов.
         * @return {@link Builder}
         */
        @NonNull
        public Builder addProcesses(@NonNull String... processes) {
            // A null array throws NullPointerException from Arrays.asList; an empty call adds
            // nothing.
            this.processes.addAll(Arrays.asList(processes));
            return this;
        }

        /**
         * <p>
         * eng: Set channel ID for statistics
         * rus: Задать ID канала тестирования, с которым будет будет вестись статистика
         * </p>
         *
         * @param channelId ID канала теститрования
         *                  <ul>
         *                  <li>{@link PulseConfig#CHANNEL_UNKNOWN}</li>
         *                  <li>{@link PulseConfig#CHANNEL_CANARY}</li>
         *                  <li>{@link PulseConfig#CHANNEL_DEV}</li>
         *                  <li>{@link PulseConfig#CHANNEL_BETA}</li>
         *                  <li>{@link PulseConfig#CHANNEL_STABLE}</li>
         *                  </ul>
         * @return {@link Builder}
         */
        @NonNull
        public Builder withChannelId(int channelId) {
            // Any int is stored; values outside 0 to 4 are not rejected.
            this.channelId = channelId;
            return this;
        }

        /**
         * Add optional A/B testing variation
         *
         * @param experimentName    name of experiment
         * @param groupName name of group
         * @return this
         */
        @NonNull
        public Builder addVariation(@NonNull String experimentName, @NonNull String groupName) {
            // Repeating an experiment name replaces its group but keeps its first position.
            variations.put(experimentName, groupName);
            return this;
        }

        @NonNull
        public Builder withExecutor(@Nullable Executor executor) {
            this.executor = executor;
            return this;
        }

        @NonNull
        public Builder withHistogramsReporting(boolean histogramsReporting) {
            this.histogramsReporting = histogramsReporting;
            return this;
        }

        @NonNull
        public PulseConfig build() {
            PulseConfig config = new PulseConfig(this);
            // Every build() call creates a new config and notifies the sink again.
            resultCallback.validate(config);
            return config;
        }
    }
}
