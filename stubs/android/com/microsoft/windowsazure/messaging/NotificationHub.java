// Stand-in for Azure Notification Hubs (no hub service here): register keeps the registration
// (push token and tags) in memory, one per hub and token, so a test can read it.
package com.microsoft.windowsazure.messaging;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class NotificationHub {

    /** One kept registration. */
    public static final class Registration {
        public final String hubPath;
        public final String registrationId;
        public final String pnsHandle;
        public final Set<String> tags;

        Registration(String hubPath, String registrationId, String pnsHandle, Set<String> tags) {
            this.hubPath = hubPath;
            this.registrationId = registrationId;
            this.pnsHandle = pnsHandle;
            this.tags = Collections.unmodifiableSet(tags);
        }
    }

    private static final Map<String, Registration> REGISTRATIONS = new LinkedHashMap<>();

    private final String hubPath;

    /** The connection string must name an Endpoint and a SharedAccessKeyName. */
    public NotificationHub(String notificationHubPath, String connectionString, Context context) {
        if (notificationHubPath == null || notificationHubPath.isEmpty()) {
            throw new IllegalArgumentException("notificationHubPath");
        }
        if (connectionString == null || !connectionString.contains("Endpoint=")
                || !connectionString.contains("SharedAccessKeyName=")) {
            throw new IllegalArgumentException("Invalid connection string");
        }
        this.hubPath = notificationHubPath;
    }

    /** Each tags argument may hold several comma-separated tags; blanks are dropped. */
    public Registration register(String pnsHandle, String... tags) throws Exception {
        if (pnsHandle == null || pnsHandle.trim().isEmpty()) {
            throw new IllegalArgumentException("pnsHandle");
        }
        Set<String> tagSet = new LinkedHashSet<>();
        if (tags != null) {
            for (String tag : tags) {
                if (tag == null) continue;
                for (String part : tag.split(",")) {
                    if (!part.trim().isEmpty()) tagSet.add(part.trim());
                }
            }
        }
        String key = hubPath + "\n" + pnsHandle;
        synchronized (REGISTRATIONS) {
            Registration old = REGISTRATIONS.get(key);
            String id = old != null ? old.registrationId : UUID.randomUUID().toString();
            Registration registration = new Registration(hubPath, id, pnsHandle, tagSet);
            REGISTRATIONS.put(key, registration);
            return registration;
        }
    }

    /** For tests: the registrations kept so far (a snapshot). */
    public static List<Registration> getRegistrations() {
        synchronized (REGISTRATIONS) {
            return new ArrayList<>(REGISTRATIONS.values());
        }
    }
}
