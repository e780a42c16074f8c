/*
 * Converts an Android process name into a histogram base name. It strips the package name and
 * colons, uses "Main" when nothing is left, upper-cases the first letter and puts "Process" in
 * front.
 */
package com.yandex.metrica.impl.core;

import android.content.Context;

import java.util.Locale;

public class ProcessNameProvider {

  private String packageName;

  public ProcessNameProvider(Context context) {
    packageName = context.getPackageName();
  }

  public String buildProcessName(String originProcessName) {
    // Example with package "com.example": "com.example:passport" becomes "passport", then
    // "Passport", giving "ProcessPassport"; "com.example" alone leaves "", giving "ProcessMain".
    String processName = originProcessName.replace(packageName, "").replace(":", "");
    if (processName.isEmpty()) {
      processName = "Main";
    }
    if (Character.isLowerCase(processName.charAt(0))) {
      String replaceString = processName.substring(0, 1);
      processName = processName.replaceFirst(replaceString, replaceString.toUpperCase(Locale.US));
    }
    processName = "Process" + processName;
    return processName;
  }
}
