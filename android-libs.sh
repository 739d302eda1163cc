#!/bin/bash
# Run by pom.xml before compiling: fetches the Android libraries, whose Gradle-made POMs Maven can't resolve, one
# by one with nothing transitive, unpacks their classes into target/classes and makes R and the resources with aapt.
set -e
cd "$(dirname "$0")"
T=$PWD/target L=$PWD/target/libs X=androidx.compose
mkdir -p $T/classes/com/android/tools $T/gen
if [ ! -f $L/done ]; then
  jars=(org.jetbrains.kotlinx:kotlinx-coroutines-{core-jvm,android,test-jvm}:1.7.3 io.insert-koin:koin-core-jvm:3.5.6
    org.hamcrest:hamcrest-library:1.3 javax.inject:javax.inject:1
    androidx.collection:collection-jvm:1.4.4 androidx.lifecycle:lifecycle-common-jvm:2.8.7 androidx.arch.core:core-common:2.2.0)
  aars=(androidx.activity:activity{,-compose}:1.9.3 androidx.arch.core:core-runtime:2.2.0 androidx.core:core{,-ktx}:1.13.1
    $X.animation:animation{,-core}-android:1.7.6 $X.foundation:foundation{,-layout}-android:1.7.6
    $X.material:material{,-ripple}-android:1.7.6 $X.runtime:runtime{,-saveable}-android:1.7.6
    $X.ui:ui{,-geometry,-graphics,-text,-tooling-preview,-unit,-util,-test,-test-junit4}-android:1.7.6
    androidx.customview:customview-poolingcontainer:1.0.0 androidx.emoji2:emoji2:1.3.0 androidx.graphics:graphics-path:1.0.1
    androidx.savedstate:savedstate:1.2.1 androidx.tracing:tracing:1.1.0 androidx.versionedparcelable:versionedparcelable:1.1.1
    androidx.lifecycle:lifecycle-viewmodel-savedstate:2.8.7
    androidx.lifecycle:lifecycle-{runtime,runtime-compose,viewmodel,viewmodel-compose}-android:2.8.7
    androidx.test:core:1.5.0 androidx.test:monitor:1.8.0 androidx.test.ext:junit:1.1.5 androidx.test.espresso:espresso-core:3.5.0
    androidx.test.espresso:espresso-idling-resource:3.7.0
    com.google.accompanist:accompanist-systemuicontroller:0.34.0
    io.insert-koin:koin-android:3.5.6 com.google.android.gms:play-services-{ads,ads-base,ads-lite,gass}:19.0.1
    com.google.android.gms:play-services-{ads-identifier,basement,tasks}:17.0.0
    com.google.android.gms:play-services-measurement-{base,sdk-api}:17.1.0)
  dep() { IFS=: read g a v <<<"$1"; echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version>
    <type>$2</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"; }
  { echo '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies>'
    for d in "${jars[@]}"; do dep $d jar; done
    for d in "${aars[@]}"; do dep $d aar; done
    echo '</dependencies></project>'; } > $T/libs.xml
  mvn -B -q -f $T/libs.xml org.apache.maven.plugins:maven-dependency-plugin:3.6.1:copy-dependencies -DoutputDirectory=$L
  for f in $L/*.aar; do unzip -qo $f -d ${f%.aar}; done
  mkdir -p $T/services
  for j in $L/*.jar $L/*/classes.jar $L/*/libs/*.jar; do
    unzip -qo $j -d $T/classes
    # Service files are merged, so both coroutines' Android and test main dispatchers stay.
    for s in $(unzip -Z1 $j | grep '^META-INF/services/.'); do unzip -p $j $s >> $T/services/${s##*/}; echo >> $T/services/${s##*/}; done
  done
  cp $T/services/* $T/classes/META-INF/services/
  # Debian's aapt (Android 10) reads neither <id> tags nor API 31's lStar.
  sed -i -E 's/<id name=/<item type="id" name=/; /android:lStar/d' $L/*/res/values/values.xml
  touch $L/done
fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $(printf -- '-S %s ' $L/*/res) \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/gen -F $T/resources.ap_ --extra-packages $(for d in $L/*/; do
  [ -s $d/R.txt ] && sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml; done | paste -sd:)
javac -nowarn -d $T/classes $(find $T/gen -name '*.java')
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.torvario.textcomparetool\n' \
  $PWD/src/main/AndroidManifest.xml $T/resources.ap_ > $T/classes/com/android/tools/test_config.properties
