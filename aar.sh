#!/bin/sh
# Run by mvn (generate-sources) after maven-dependency-plugin copied the AARs to target/aar/{main,test}/.
# Puts each AAR's classes.jar (+ libs/*.jar) into target/classes (test-scope AARs: target/test-classes),
# runs aapt over src/main/res + every AAR's res/ -> R.java for the app and each library + target/resources.ap_,
# and writes Robolectric's com/android/tools/test_config.properties.
set -eu
cd "$(dirname "$0")"
T=$PWD/target
AP=$T/resources.ap_
if [ -f "$AP" ] && [ -z "$(find pom.xml aar.sh src/main/AndroidManifest.xml src/main/res "$T/aar/main" "$T/aar/test" -newer "$AP" | head -1)" ]; then
  echo "aar.sh: up to date"; exit 0
fi
rm -rf "$T/generated-sources/r" "$T/aar/x"
mkdir -p "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
set -- -S src/main/res
pkgs=
for aar in "$T"/aar/main/*.aar "$T"/aar/test/*.aar; do
  [ -f "$aar" ] || continue
  d=$T/aar/x/$(basename "$aar" .aar)
  mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  case "$aar" in "$T"/aar/test/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi
  done
  case "$aar" in "$T"/aar/test/*) continue ;; esac
  if [ -d "$d/res" ]; then set -- "$@" -S "$d/res"; fi
  # a library whose R.txt is non-empty reads its own R class at run time
  if [ -s "$d/R.txt" ]; then
    pkgs="$pkgs:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
  fi
done
rm -rf "$T/classes/META-INF" "$T/test-classes/META-INF"
pkgs=$(echo "${pkgs#:}" | tr : '\n' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "$@" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pkgs" -J "$T/generated-sources/r" -F "$AP"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$AP
android_custom_package=com.example.id.afc_india
P
