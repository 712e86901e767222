(ns overseer.system)

(defn -main
  "Prints NAME: VALUE for each Java system property named, in order."
  [& names]
  (when-not names
    (println "Usage: overseer.system name...")
    (System/exit 1))
  (doseq [property names]
    (println (str property ": " (System/getProperty property "not set")))))
