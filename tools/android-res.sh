#!/usr/bin/env bash
# android-res.sh BASEDIR APP_PACKAGE  -- run by exec-maven-plugin in generate-sources, after
# maven-dependency-plugin copied the AARs to target/aar/main (compile+runtime) and target/aar/all (all scopes).
#  1. classes.jar (+ libs/*.jar) of each AAR -> target/classes (main) or target/test-classes (test-only AARs)
#  2. AAR res/ folders made digestible for aapt 1 (Debian's, Android 10), linked with src/main/res against
#     /usr/share/android-framework-res/framework-res.apk -> target/resources.ap_ + the app's R.java
#  3. one small R class per AAR package from the AAR's R.txt with the app's ids (as Gradle does), javac'ed
#  4. target/AndroidManifest.xml: the app's manifest plus the AARs' components (tools/MergeManifests.java)
#  5. com/android/tools/test_config.properties for Robolectric's binary resource mode
# Needs aapt, android-framework-res (apt), unzip, awk, java/javac.
set -euo pipefail
BASE=$(cd "$1" && pwd); PKG=$2; T=$BASE/target; W=$T/aar-work
FW=/usr/share/android-framework-res/framework-res.apk
STAMP=$W/.done
if [ -f "$STAMP" ] && [ -f "$T/classes/${PKG//.//}/R.class" ] && [ -f "$T/test-classes/com/android/tools/test_config.properties" ] &&
   [ -z "$(find "$BASE/pom.xml" "$BASE/src/main/AndroidManifest.xml" "$BASE/src/main/res" "$BASE/tools" "$T/aar" -newer "$STAMP" -print -quit)" ]; then
  echo "android-res: up to date"; exit 0
fi
rm -rf "$W"; mkdir -p "$W/x" "$W/res" "$W/fw/res/values" "$W/r" "$T/classes" "$T/test-classes/com/android/tools"

filter_res() { # SRC DST: aapt2-era syntax aapt 1 rejects is rewritten; folders for API > 29 are dropped
  mkdir -p "$2"
  for d in "$1"/*/; do
    v=$(basename "$d" | grep -oE -- '-v[0-9]+' | tr -dc 0-9 || true)
    [ -n "$v" ] && [ "$v" -gt 29 ] && continue
    cp -r "$d" "$2/"
  done
  find "$2" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
  find "$2" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
  if grep -rqs '<macro ' "$2"; then   # aapt2 <macro>: inline every @macro/NAME, drop the definitions
    grep -rhso '<macro name="[^"]*">[^<]*</macro>' "$2" \
      | sed -E 's#<macro name="([^"]*)">([^<]*)</macro>#s%@macro/\1([^A-Za-z0-9_]|$)%\2\\1%g#' > "$W/macros.sed"
    grep -rlZ -e '@macro/' -e '<macro ' "$2" | xargs -0 sed -i -E -f "$W/macros.sed" -e '/<macro name=/d'
  fi
}

RES=(); MANIFESTS=()
for scope in main all; do
  out=$T/classes; [ $scope = all ] && out=$T/test-classes
  for aar in "$T/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    n=$(basename "$aar" .aar); x=$W/x/$n
    [ $scope = all ] && [ -e "$T/aar/main/$n.aar" ] && continue   # only the test-scope AARs here
    unzip -q -o "$aar" -d "$x"
    for j in "$x/classes.jar" "$x"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out"; done
    [ $scope = main ] || continue
    MANIFESTS+=("$x/AndroidManifest.xml")
    if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then filter_res "$x/res" "$W/res/$n"; RES+=(-S "$W/res/$n"); fi
    if [ -s "$x/R.txt" ]; then   # R.txt of AARs that share a package are merged
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
      cat "$x/R.txt" >> "$W/r/$p.txt"
    fi
  done
done

# Framework attributes newer than Android 10 that AAR resources name (androidx.core >= 1.7 declares
# android:lStar): an extra "android" package giving them their real ids (android.R.attr of SDK 35).
cat > "$W/fw/AndroidManifest.xml" <<'XML'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
XML
cat > "$W/fw/res/values/attrs.xml" <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
aapt package -f -x -M "$W/fw/AndroidManifest.xml" -S "$W/fw/res" -F "$W/fw/android-extra.apk"

java "$BASE/tools/MergeManifests.java" "$BASE/src/main/AndroidManifest.xml" "$T/AndroidManifest.xml" "$PKG" "${MANIFESTS[@]}"

GEN=$T/generated-sources/r; rm -rf "$GEN"; mkdir -p "$GEN"
ASSETS=$BASE/src/main/assets; A=(); [ -d "$ASSETS" ] && A=(-A "$ASSETS")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$T/AndroidManifest.xml" -S "$BASE/src/main/res" "${RES[@]}" "${A[@]}" \
  -I "$FW" -I "$W/fw/android-extra.apk" -J "$GEN" --output-text-symbols "$W" -F "$T/resources.ap_" \
  2>&1 | { grep -vE 'entry count inconsistent|is beyond type entryCount' || true; }

for f in "$W"/r/*.txt; do
  [ -e "$f" ] || continue
  p=$(basename "$f" .txt); [ "$p" = "$PKG" ] && continue
  mkdir -p "$GEN/${p//.//}"
  awk -v pkg="$p" '
    FNR == NR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); id[$2 " " $3] = v; next }
    (($2 " " $3) in id) && !seen[$2 " " $3]++ {
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " id[$2 " " $3] ";\n" }
    END { print "package " pkg ";\npublic final class R {"
          for (t in body) printf "  public static final class %s {\n%s  }\n", t, body[t]
          print "}" }' "$W/R.txt" "$f" > "$GEN/${p//.//}/R.java"
done
find "$GEN" -name R.java > "$W/r-sources.txt"
javac -nowarn -encoding UTF-8 --release 17 -d "$T/classes" @"$W/r-sources.txt"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$T/AndroidManifest.xml
android_merged_assets=$ASSETS
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
PROPS
touch "$STAMP"
echo "android-res: $(( ${#RES[@]} / 2 )) AAR res folders linked, $(wc -l < "$W/r-sources.txt") R classes"
