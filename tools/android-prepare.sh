#!/usr/bin/env bash
# Prepares an Android app module for a plain Maven build (no Gradle, no Android SDK).
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin:build-classpath has
# written the lists of resolved AAR files to target/aar-main.txt and target/aar-test.txt.
#  1. explodes every AAR into target/aar/<file-name>/ and unzips its classes.jar (+ libs/*.jar) into
#     target/classes (compile/runtime scope) or target/test-classes (test-only scope, e.g. androidx.test:monitor);
#  2. merges the AARs' assets and src/main/assets into target/merged-assets;
#  3. compiles src/main/res + every AAR's res/ with Debian's aapt (aapt1) against framework-res.apk (API 29)
#     into target/resources.ap_, and writes R.java for the app package and, with the same ids, for
#     every AAR package that has resources (--extra-packages) into target/generated-sources/r;
#  4. writes com/android/tools/test_config.properties (read by Robolectric) into target/test-classes.
# Usage: android-prepare.sh <project-basedir> <project-build-directory> [flavor]
# A flavor other than "public" puts src/<flavor>/res before src/main/res (its values win), as Android flavors do.
set -euo pipefail
base=$1; out=$2; flavor=${3:-public}
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "ERROR: aapt not found; run: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "ERROR: $fw not found; run: apt-get install -y android-framework-res" >&2; exit 1; }

manifest=$base/src/main/AndroidManifest.xml
res=$base/src/main/res
assets=$out/merged-assets
classes=$out/classes
testclasses=$out/test-classes
gen=$out/generated-sources/r
apk=$out/resources.ap_
pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
[ -n "$pkg" ] || { echo "ERROR: no package=\"...\" in $manifest" >&2; exit 1; }
mkdir -p "$classes" "$testclasses" "$out/aar"
rm -rf "$gen" "$assets"; mkdir -p "$gen" "$assets"

# explode <aar> <classes-dir>: prints the exploded directory
explode() {
  local aar=$1 dest=$2 d j
  d=$out/aar/$(basename "$aar" .aar)
  if [ ! -f "$d/.exploded" ] || [ "$aar" -nt "$d/.exploded" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    # Fix-ups for aapt1 (aapt2 accepts all of these):
    #  - a format on a framework attr inside <declare-styleable> is an error
    #    (constraintlayout 2.x: <attr format="float" name="android:alpha"/>): drop the format;
    #  - <id name="x"/> is unknown (lifecycle 2.3+, savedstate 1.1+): write <item type="id" name="x"/>;
    #  - "@id/x" before x is declared fails (material 1.4 layouts): write "@+id/x".
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    touch "$d/.exploded"
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$dest"; fi
  done
  echo "$d"
}

aars() { if [ -s "$1" ]; then tr ':' '\n' < "$1" | grep -v '^$'; fi; }
main_aars=$(aars "$out/aar-main.txt")

sflags=()
if [ "$flavor" != public ] && [ -d "$base/src/$flavor/res" ]; then sflags+=(-S "$base/src/$flavor/res"); fi
[ -d "$res" ] && sflags+=(-S "$res")
extra=()
# Maven's order (a library before its own dependencies); the first -S wins on a duplicate resource.
for aar in $main_aars; do
  d=$(explode "$aar" "$classes")
  has_res=0
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then sflags+=(-S "$d/res"); has_res=1; fi
  if [ -d "$d/assets" ]; then cp -R "$d/assets/." "$assets/"; fi
  # a library whose R.txt is not empty may use its own R class: generate it (same ids as the app's)
  if [ $has_res = 1 ] || [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$p" ] && [ "$p" != "$pkg" ]; then extra+=("$p"); fi
  fi
done
for aar in $(aars "$out/aar-test.txt"); do
  case $'\n'"$main_aars"$'\n' in *$'\n'"$aar"$'\n'*) continue;; esac
  explode "$aar" "$testclasses" >/dev/null
done
if [ -d "$base/src/main/assets" ]; then cp -R "$base/src/main/assets/." "$assets/"; fi

extra_packages=$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$manifest" "${sflags[@]}" -A "$assets" -I "$fw" \
  -J "$gen" -F "$apk" \
  ${extra_packages:+--extra-packages "$extra_packages"}
echo "aapt: $apk, R for $pkg and ${#extra[@]} library packages"

mkdir -p "$testclasses/com/android/tools"
cat > "$testclasses/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_merged_assets=$assets
android_resource_apk=$apk
android_custom_package=$pkg
PROPS
