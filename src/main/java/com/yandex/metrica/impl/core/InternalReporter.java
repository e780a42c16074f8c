/*
 * An internal reporter that only checks its arguments. User-info and diagnostic events go through
 * validation sinks, which may throw ReportException, and every other method of the interface is a
 * no-op. Event names are checked by the eventNameSink inherited from PublicReporter.
 */
package com.yandex.metrica.impl.core;

import com.yandex.metrica.IReporterInternal;
import com.yandex.metrica.UserInfo;

import java.util.Map;

public class InternalReporter extends PublicReporter implements IReporterInternal {

  /**
   * Static, so one sink instance is shared by all reporters; it is built once, when the class
   * loads.
   */
  static final EventSink<UserInfo> userInfoSink;

  static {
    userInfoSink = new SinkAdapter<>(new NamedEvent<UserInfo>("User Info"));
  }

  @Override
  public void reportUserInfoEvent(UserInfo userInfo) throws ReportException {
    userInfoSink.validate(userInfo);
  }

  @Override
  public void reportDiagnosticEvent(String event, String value) throws ReportException {
    // Only the event name is validated here; the value is not inspected.
    eventNameSink.validate(event);
  }

  @Override
  public void reportDiagnosticEvent(String event, Map<String, Object> value) throws ReportException {
    eventNameSink.validate(event);
  }

  @Override
  public void clearAppEnvironment() { /*Do nothing*/}

  @Override
  public void setUserInfo(UserInfo userInfo) {/*Do nothing */}

  @Override
  public void putAppEnvironmentValue(String key, String value) {/* Do nothing */}

  @Override
  public void reportDiagnosticStatboxEvent(String value, String purpose) {/*Do nothing*/}

  @Override
  public void reportStatboxEvent(String value, String purpose) {/*Do nothing */}

  @Override
  public void sendEventsBuffer() {/* Do nothing */}
}
