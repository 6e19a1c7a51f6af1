#!/usr/bin/env bash
# Puts the AARs' classes on the class path and links the app's resources with aapt.
# Argument: Maven's target folder. Run from the project root.
set -euo pipefail
target=$1
aars=$target/aar
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"

extract() { # $1: main or test, $2: folder that gets the classes
  for aar in "$aars/$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$aars/x/$1/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      # unzip exits 11 where the jar has no META-INF to leave out
      if [ -e "$jar" ]; then unzip -qo "$jar" -d "$2" -x 'META-INF/*' >/dev/null || [ $? -eq 11 ]; fi
    done
  done
}
extract main "$target/classes"
extract test "$target/test-classes"

res=(-S src/main/res)
packages=()
for dir in "$aars"/x/main/*/; do
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  -F "$target/app.ap_" --extra-packages "$extra"
# The app's own R is the committed one.
rm -f "$target/generated-sources/r/com/norvetia/best_tool_gfx/R.java"
