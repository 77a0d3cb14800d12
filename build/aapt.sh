#!/bin/bash
# Usage: aapt.sh <project dir> <build dir>. Runs in generate-sources (exec-maven-plugin), after maven-dependency-plugin copied the .aar files
# to target/aar (compile/runtime scope) and target/aar-test (test scope).
# 1) every AAR's classes.jar (+ libs/*.jar) is unzipped into target/classes (test AARs: target/aar-test-classes)
# 2) aapt: R.java for the app and every AAR package, plus resources.ap_ for Robolectric.
# 3) target/kotlin-src: src/main/java less the pom's <exclude> entries, for kotlinc (it has no excludes).
set -euo pipefail
cd "$1"
T=$2
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/generated-sources/r $T/kotlin-src && mkdir -p $T/generated-sources/r $T/robolectric $T/classes $T/aar-test-classes
explode() { # $1 = dir of .aar files, $2 = class output dir
  for aar in "$1"/*.aar; do
    [ -f "$aar" ] || continue
    x=$T/aar-x/$(basename "$aar" .aar)
    mkdir -p "$x" && unzip -qo "$aar" -d "$x"
    for j in "$x"/classes.jar "$x"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
  done
}
if [ ! -f $T/aar-x/.done ] || [ ! -f $T/classes/android/support/v7/app/AppCompatActivity.class ]; then
  rm -rf $T/aar-x
  explode $T/aar $T/classes
  explode $T/aar-test $T/aar-test-classes  # surefire additionalClasspathElements (kept out of its test scan)
  touch $T/aar-x/.done
fi
RES=(-S src/main/res); PKGS=()
for aar in $T/aar/*.aar; do
  x=$T/aar-x/$(basename "$aar" .aar)
  if [ -d "$x/res" ]; then RES+=(-S "$x/res"); fi
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
done
ASSETS=(); if [ -d src/main/assets ]; then ASSETS=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" "${ASSETS[@]}" -I "$FRAMEWORK" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -J $T/generated-sources/r -F $T/robolectric/resources.ap_
# Robolectric finds the manifest and the resources through this file on the test class path
mkdir -p $T/test-config/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.soldavio.six\n' \
  "$PWD/src/main/AndroidManifest.xml" "$T/robolectric/resources.ap_" > $T/test-config/com/android/tools/test_config.properties
# empty stand-ins for the video SDK's native libraries that MyApplication loads (built for this machine)
bash stubs/native/build.sh $T/native
# the project keeps its own com.soldavio.six.Manifest (the JPush permission name)
rm -f $T/generated-sources/r/com/soldavio/six/Manifest.java
# kotlinc reads the Java sources beside the Kotlin ones; both leave out what javac leaves out
excludes=$(sed -n 's|.*<exclude>\(.*\)</exclude>.*|\1|p' pom.xml)
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \)) | sed 's|^\./||' | while read -r f; do
  if ! grep -qxF "$f" <<<"$excludes"; then
    mkdir -p "$T/kotlin-src/$(dirname "$f")" && ln -s "$PWD/src/main/java/$f" "$T/kotlin-src/$f"
  fi
done
