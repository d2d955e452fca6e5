package info.jaldato.testing.ssmsimulator.ssm;

/**
 * Concrete, syntactic kind of messages: Input? Output! or Unobservable
 */
public enum MessageKind {INPUT, OUTPUT, UNOBSERVABLE}
