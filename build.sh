#!/usr/bin/env bash
# The steps of the build that Maven can't take itself; pom.xml calls them.
#   build.sh resources        unpack the AARs, link the resources with aapt v1 (R.java, resources.ap_)
#   build.sh compile CP       compile the Kotlin and Java sources not named in excluded-sources.txt
set -euo pipefail
cd "$(dirname "$0")"
ROOT=$PWD
T=$ROOT/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

unpack_aars() { # $1 folder of .aar files, $2 folder for their classes, then what to leave out of them
  for aar in "$1"/*.aar; do
    local dir=$T/aar/$(basename "$aar" .aar)
    [ -d "$dir" ] && continue
    mkdir -p "$dir" "$2"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do # 11: the jar has nothing to leave out
      [ -f "$jar" ] && { unzip -qo "$jar" -d "$2" "${@:3}" 2>/dev/null || [ $? = 11 ]; }
    done
    if [ -d "$dir/res" ]; then # AAR resources are made for aapt2: three fix-ups for aapt v1
      find "$dir/res" -name '*.xml' -exec perl -pi -e \
        's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
         s/(<attr) format="[^"]*" (name="android:[^"]*")/$1 $2/g;
         s/"\@id\//"\@+id\//g' {} +
    fi
  done
}

resources() {
  unpack_aars "$T/aars" "$T/aar-classes" -x META-INF/MANIFEST.MF
  unpack_aars "$T/test-aars" "$T/test-aar-classes" -x 'META-INF/*' # their Kotlin module files are too new for 1.7
  local res_args=() packages=uz.uzairways
  for aar in "$T"/aars/*.aar; do
    local dir=$T/aar/$(basename "$aar" .aar)
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    local pkg
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && packages="$packages:$pkg"
  done
  mkdir -p "$T/generated/r" "$T/test-config/com/android/tools" "$ROOT/src/main/res"
  local assets=()
  [ -d src/main/assets ] && assets=(-A src/main/assets)
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
    -I "$FRAMEWORK" -J "$T/generated/r" --extra-packages "$packages" -F "$T/resources.ap_"
  cat > "$T/test-config/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=uz.airways
EOF
}

compile() {
  local cp="$1:$T/aar-classes"
  echo "$1" > "$T/classpath.txt" # for running the API stand-in alone (README)
  # every source of src/main/java and stubs/, but those named (a file, or a folder ending in /) in excluded-sources.txt
  find src/main/java stubs -name '*.kt' -o -name '*.java' 2>/dev/null | sort | grep -v -F -f <(grep -v '^\s*$' excluded-sources.txt) \
    > "$T/sources.txt" || true
  find "$T/generated/r" -name '*.java' > "$T/r-sources.txt"
  local k=$T/kotlinc
  java -Xmx3g -cp "$k/kotlin-compiler-embeddable.jar:$k/kotlin-stdlib.jar:$k/kotlin-script-runtime.jar:$k/kotlin-reflect.jar:$k/kotlin-daemon-embeddable.jar:$k/trove4j.jar:$k/annotations.jar" \
    org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -d "$T/classes" -cp "$cp" -no-stdlib -no-reflect -jvm-target 1.8 -nowarn \
    -Xskip-metadata-version-check -Xnullability-annotations=@android.annotation:warn \
    -Xplugin="$k/kotlin-android-extensions.jar" -Xplugin="$k/kotlin-parcelize-compiler.jar" \
    -P "plugin:org.jetbrains.kotlin.android:package=uz.airways,plugin:org.jetbrains.kotlin.android:variant=main;$ROOT/src/main/res,plugin:org.jetbrains.kotlin.android:experimental=true" \
    @"$T/sources.txt" "$T/generated/r"
  grep '\.java$' "$T/sources.txt" | cat - "$T/r-sources.txt" > "$T/java-sources.txt"
  javac -nowarn -proc:none -encoding UTF-8 -d "$T/classes" -cp "$cp:$T/classes" @"$T/java-sources.txt"
  cp -r "$T/aar-classes/." "$T/classes/"
}

"$@"
