#!/usr/bin/env bash
# Builds the app for Robolectric. Called by Maven (pom.xml) after the dependency plugin has copied
# the AARs to target/aars, written the jar class path to target/classpath.txt and the compilers
# to target/tools.
#   build/build.sh main   unpack the AARs, run aapt (R classes and the resource apk), compile
#                         src/main/java less build/excluded.txt, and stubs/, into target/classes
#   build/build.sh test   compile src/test into target/test-classes and write Robolectric's
#                         test_config.properties
#   build/build.sh check PATH...   developer check: compile only the sources under PATH against
#                         the classes of the last full build, into target/check-classes
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
ANDROID_ALL=$(ls ~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar)

unpack_aars() {
  local stamp=$T/aar-res/.stamp
  if [ -f "$stamp" ] && [ -z "$(find $T/aars -newer "$stamp" -print -quit)" ] \
      && [ -z "$(find build/fixres.py -newer "$stamp")" ]; then return; fi
  rm -rf $T/aar-jars $T/aar-res $T/aar-classes
  mkdir -p $T/aar-jars $T/aar-res $T/aar-classes
  : > $T/aar-packages.txt
  for aar in $T/aars/*.aar; do
    local name; name=$(basename "$aar" .aar)
    local dir=$T/aar-res/$name
    mkdir -p "$dir"
    unzip -q -o "$aar" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' -d "$dir" 2>/dev/null || true
    [ -f "$dir/classes.jar" ] && mv "$dir/classes.jar" "$T/aar-jars/$name.jar"
    if [ -d "$dir/libs" ]; then
      for lib in "$dir"/libs/*.jar; do [ -f "$lib" ] && mv "$lib" "$T/aar-jars/$name-$(basename "$lib")"; done
    fi
    if [ -s "$dir/R.txt" ] || [ -d "$dir/res" ]; then
      sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1 >> $T/aar-packages.txt
    fi
  done
  python3 build/fixres.py $T/aar-res
  for jar in $T/aar-jars/*.jar; do unzip -q -o "$jar" -x 'META-INF/*' -d $T/aar-classes 2>/dev/null || true; done
  touch "$stamp"
}

run_aapt() {
  local gen=$T/generated/r
  rm -rf "$gen" && mkdir -p "$gen"
  python3 build/fixres.py --app src/main/res $T/app-res
  local args=(package -f -m --auto-add-overlay --no-version-vectors -J "$gen"
    -M src/main/AndroidManifest.xml -I "$FRAMEWORK_RES" -F $T/resources.ap_
    -S $T/app-res)
  [ -d src/main/assets ] && args+=(-A src/main/assets)
  for dir in $T/aar-res/*/; do [ -d "$dir/res" ] && args+=(-S "$dir/res"); done
  local extra; extra=$(sort -u $T/aar-packages.txt | grep -v '^$' | paste -sd: -)
  args+=(--extra-packages "es.braratra.sdosproject.inditexcms:$extra")
  aapt "${args[@]}"
  python3 build/fixres.py --alias-lstar "$gen"
}

main_classpath() {
  echo -n "$ANDROID_ALL:$(cat $T/classpath.txt)"
  for jar in $T/aar-jars/*.jar; do echo -n ":$jar"; done
}

sources() {  # $1: roots; prints the .kt and .java files to compile, less the excluded ones
  local roots=(); for r in $1; do [ -d "$r" ] && roots+=("$r"); done
  find "${roots[@]}" \( -name '*.kt' -o -name '*.java' \) -type f | sort > $T/all-sources.txt
  grep -v '^#' build/excluded.txt | sed 's/[[:space:]].*//' | grep -v '^$' | sort > $T/excluded-sources.txt || true
  comm -23 $T/all-sources.txt $T/excluded-sources.txt
}

kotlinc() {  # $1 output dir, $2 classpath, $3 file with the sources
  local tools=$T/tools
  local cp; cp=$(ls $tools/*.jar | grep -v compose-compiler-plugin | paste -sd: -)
  local args=$T/kotlinc-$(basename "$1").args
  {
    echo "-d"; echo "$1"
    echo "-classpath"; echo "$2"
    echo "-jvm-target"; echo "17"
    echo "-no-stdlib"; echo "-no-reflect"; echo "-nowarn"
    echo "-Xnullability-annotations=@android.annotation:warn"
    echo "-Xplugin=$(ls $tools/kotlin-compose-compiler-plugin-embeddable-*.jar)"
    echo "-Xskip-prerelease-check"; echo "-Xsuppress-version-warnings"
    echo "-opt-in=kotlin.RequiresOptIn"
    cat "$3"
  } > "$args"
  java -Xmx6g -Xss8m -cp "$cp" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler @"$args"
}

javac_all() {  # $1 output dir, $2 classpath, $3 file with the sources
  grep '\.java$' "$3" > "$3.java" || true
  [ -s "$3.java" ] || return 0
  javac -nowarn -proc:none -encoding UTF-8 -source 17 -target 17 -Xmaxerrs 100000 -Xlint:none \
    -d "$1" -cp "$1:$2" @"$3.java"
}

case "${1:-main}" in
  main)
    unpack_aars
    run_aapt
    mkdir -p $T/classes && find $T/classes -name '*.class' -delete
    { sources "src/main/java stubs"; find $T/generated/r -name '*.java'; } > $T/main-sources.txt
    cp=$(main_classpath)
    kotlinc $T/classes "$cp" $T/main-sources.txt
    javac_all $T/classes "$cp" $T/main-sources.txt
    ;;
  check)
    shift
    rm -rf $T/check-classes && mkdir -p $T/check-classes
    find "$@" \( -name '*.kt' -o -name '*.java' \) -type f | sort > $T/check-sources.txt
    cp="$T/classes:$(main_classpath)"
    kotlinc $T/check-classes "$cp" $T/check-sources.txt
    javac_all $T/check-classes "$cp" $T/check-sources.txt
    ;;
  test)
    mkdir -p $T/test-classes $T/test-config/com/android/tools
    find $T/test-classes -name '*.class' -delete
    find src/test \( -name '*.kt' -o -name '*.java' \) -type f | sort > $T/test-sources.txt
    cp="$T/classes:$(main_classpath)"
    if [ -s $T/test-sources.txt ]; then
      kotlinc $T/test-classes "$cp" $T/test-sources.txt
      javac_all $T/test-classes "$T/test-classes:$cp" $T/test-sources.txt
    fi
    cat > $T/test-config/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.inditex.oyshotwu
EOF
    ;;
esac
