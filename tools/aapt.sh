#!/usr/bin/env bash
# Runs in generate-sources, after maven-dependency-plugin listed the AAR files of scope runtime in target/aars.txt
# and of scope test (all of them) in target/all-aars.txt.
#  - copies src/main/java, less the files the pom lists in NOT_YET_BUILT, into target/generated-sources/app
#  - unzips each AAR into target/aars/NAME and its classes.jar (+ libs/*.jar) into target/classes
#    (test-only AARs into target/test-classes): that puts their classes on kotlinc's, javac's and surefire's class paths
#  - compiles src/main/res with every AAR's res/ with aapt v1 into target/app.ap_ and R.java for the app package,
#    plus a small R.java for each AAR package that has resources (target/generated-sources/r)
#  - writes Robolectric's test_config.properties into target/test-classes/com/android/tools/
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$PWD/src/main/AndroidManifest.xml
package_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }

# the main sources the build compiles: src/main/java less what NOT_YET_BUILT lists (bash globs, one a line)
A=$T/generated-sources/app
rm -rf "$A"; mkdir -p "$A"
set -f; skip=(${NOT_YET_BUILT:-}); set +f
(cd src/main/java && find . -type f | sed 's|^\./||') | while IFS= read -r f; do
  for pat in "${skip[@]}"; do [[ $f == $pat ]] && continue 2; done
  mkdir -p "$A/$(dirname "$f")"; cp -l "src/main/java/$f" "$A/$f" 2>/dev/null || cp "src/main/java/$f" "$A/$f"
done

IFS=: read -ra main_aars < "$T/aars.txt" || true
IFS=: read -ra all_aars < "$T/all-aars.txt" || true
mkdir -p "$T/aars" "$T/classes" "$T/test-classes"
dirs=()
for f in "${all_aars[@]}"; do
  d=$T/aars/$(basename "$f" .aar)
  rm -rf "$d"; unzip -qo "$f" -d "$d"
  if [[ ":${main_aars[*]}:" == *"$f"* ]]; then out=$T/classes; dirs+=("$d"); else out=$T/test-classes; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi
  done
done
# What aapt2 (which built the AARs) accepts and aapt v1 rejects: <id name=".."/> in values, a format on a framework
# attr in a declare-styleable, and a reference to an id declared further down the layout ("@id/x" before "@+id/x")
find "$T/aars" -path '*/res/*/*.xml' -print0 | xargs -0r sed -i -E \
  -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#="@id/#="@+id/#g'

res=(-S src/main/res)
pkgs=()
for d in "${dirs[@]}"; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  # an empty R.txt: the library has no resources and its code uses no R class
  [ -s "$d/R.txt" ] && pkgs+=("$(package_of "$d/AndroidManifest.xml")")
done
# first-commit files also take ids and layouts from com.xjaw.lkjs.R: made like a library's, over the app's resources
pkgs+=(com.xjaw.lkjs)
R=$T/generated-sources/r
APP=$(package_of "$MANIFEST")
rm -rf "$R"; mkdir -p "$R"
aapt package -f -m --auto-add-overlay -M "$MANIFEST" -I "$FRAMEWORK" "${res[@]}" -A src/main/assets -J "$R" -F "$T/app.ap_"
# Library R classes: aapt's --extra-packages would write a full copy of the app's R (2 MB) per library package;
# instead each library's R.attr, R.id, ... extends the app's, whose static fields it thus inherits.
app_r=$R/${APP//.//}/R.java
sed -i 's/public static final class /public static class /' "$app_r"
kinds=$(sed -n 's/^    public static class \([a-z]*\) {/\1/p' "$app_r")
for p in "${pkgs[@]}"; do
  mkdir -p "$R/${p//.//}"
  { echo "package $p;"; echo "public final class R {"
    for k in $kinds; do echo "  public static class $k extends $APP.R.$k {}"; done
    echo "}"; } > "$R/${p//.//}/R.java"
done

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$T/app.ap_
android_custom_package=$APP
PROPS
