#!/usr/bin/env bash
# Android build steps Maven has no plugin for: unpack the library AARs onto the class paths, run
# Debian's aapt over the app's and the libraries' resources to make R and the resource package, and
# tell Robolectric where they are. Called by pom.xml (exec-maven-plugin, generate-sources).
# Usage: android-prepare.sh <project dir> <app package>
set -euo pipefail
base=$1; pkg=$2
t=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt is missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }

# 1. Unpack the AARs: classes onto target/classes (test AARs onto target/test-classes), res/ kept.
rm -rf "$t/aar"; mkdir -p "$t/aar" "$t/classes" "$t/test-classes"
unpack() { # aar, class output dir
  local name; name=$(basename "$1" .aar)
  mkdir -p "$t/aar/$name"; unzip -qo "$1" -d "$t/aar/$name"
  [ -f "$t/aar/$name/classes.jar" ] && unzip -qo "$t/aar/$name/classes.jar" -d "$2"
  for j in "$t/aar/$name"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
  return 0
}
for a in "$t"/aar-files/*.aar; do unpack "$a" "$t/classes"; done
for a in "$t"/aar-test-files/*.aar; do [ -f "$a" ] && unpack "$a" "$t/test-classes"; done

# 2. What aapt 1 does not take in the libraries' res/: <id/> tags, formats on android: attrs,
#    forward @id references.
for d in "$t"/aar/*/res; do
  [ -d "$d" ] || continue
  find "$d" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
  find "$d" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
done

# 3. aapt: the app's res first (leftmost wins), then each library's.
gen=$t/generated-sources/aapt
rm -rf "$gen" "$t/aapt-symbols"; mkdir -p "$gen" "$t/aapt-symbols" "$t/merged-assets"
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$t/merged-assets/"
args=(-S "$base/src/main/res")
for d in "$t"/aar/*/res; do [ -d "$d" ] && args+=(-S "$d"); done
for d in "$t"/aar/*/assets; do [ -d "$d" ] && cp -rn "$d/." "$t/merged-assets/"; done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  "${args[@]}" -A "$t/merged-assets" --output-text-symbols "$t/aapt-symbols" \
  -J "$gen" -F "$t/app.ap_" 2>&1 | grep -v 'libpng warning' || true
[ -f "$t/app.ap_" ] || { echo "aapt failed" >&2; exit 1; }

# 4. A slim R per library package: the names of its R.txt with the app's values.
#    androidx.cardview's R is the project's own file, so none is made for it.
for dir in "$t"/aar/*; do
  [ -s "$dir/R.txt" ] || continue
  lp=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$lp" ] && [ "$lp" != "$pkg" ] && [ "$lp" != androidx.cardview ] || continue
  out=$gen/${lp//.//}/R.java
  mkdir -p "$(dirname "$out")"
  awk '{print $2" "$3}' "$dir/R.txt" >> "$out.names"
  echo "$lp" >> "$t/aapt-symbols/lib-packages"
done
if [ -f "$t/aapt-symbols/lib-packages" ]; then
  sort -u "$t/aapt-symbols/lib-packages" | while read -r lp; do
    out=$gen/${lp//.//}/R.java
    awk -v lp="$lp" '
      FNR == NR { want[$1" "$2] = 1; next }
      ($2" "$3) in want {
        type = $2; name = $3; val = $0
        sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", val)
        if ($1 == "int[]") line = "    public static int[] " name " = " val ";"
        else line = "    public static int " name " = " val ";"
        body[type] = body[type] "\n" line
      }
      END {
        print "package " lp ";\npublic final class R {"
        for (t in body) print "  public static final class " t " {" body[t] "\n  }"
        print "}"
      }' "$out.names" "$t/aapt-symbols/R.txt" > "$out"
    rm -f "$out.names"
  done
fi

# 5. Robolectric finds the manifest and resource package through this file.
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/app.ap_
android_custom_package=$pkg
PROPS
