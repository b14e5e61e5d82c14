#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources): unpacks the AARs that Maven listed, puts
# their classes on the class paths and compiles the app's resources with theirs through aapt,
# which writes R.java and target/resources.ap_ (read by Robolectric, see test_config.properties).
set -euo pipefail
t=target
mkdir -p "$t/aars" "$t/classes" "$t/test-aar-classes" "$t/generated-sources/r"
res=() packages=()
unpack() { # $1: the file of AAR paths; $2: where their classes go
  local aar dir
  for aar in $(tr ':' ' ' < "$1"); do
    # The folder is named with the groupId: some artifact names repeat across groups.
    dir="$t/aars/$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")-$(basename "$aar" .aar)"
    unzip -o -q "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -o -q "$jar" -d "$2"
    done
    if [ "$2" = "$t/classes" ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
      res+=(-S "$dir/res")
      packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)")
    fi
  done
}
unpack "$t/main-aars.txt" "$t/classes"
unpack "$t/test-aars.txt" "$t/test-aar-classes"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A src/main/assets \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$t/generated-sources/r" -F "$t/resources.ap_"
